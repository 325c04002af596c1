/*
 * A list preference whose dialog shows custom radio-button rows and stores the chosen index as the
 * snooze setting in SaveData. onCreateView restyles the summary row. onPrepareDialogBuilder checks
 * the entry arrays, removes the OK button and installs CustomListPreferenceAdapter. Each row's own
 * click listener does the work: it moves the check mark, saves the row position as the snooze,
 * reports it to the change listener as a string and closes the dialog. The preference and adapter
 * share the radioButtons list of inflated buttons.
 */
package vellania.com.custom_view.preference;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vellania.com.util.CommonUtil;
import vellania.com.util.singleton.SaveData;

import java.util.ArrayList;
import java.util.List;

import vellania.com.alarmclock.R;

public class AlarmListPreference extends ListPreference {
	/**
	 * Package-visible so the adapter can read row labels and the row count; reloaded each time the
	 * dialog is prepared.
	 */
	CharSequence [] entries;
	private CharSequence [] entryValues;
	private CustomListPreferenceAdapter adapter = null;
	/**
	 * Raw list of every RadioButton the current adapter has inflated, each tagged with the
	 * position it last showed; each new adapter replaces it.
	 */
	List radioButtons;
	
	public AlarmListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		entries = super.getEntries();
		entryValues = super.getEntryValues();
	}

	public AlarmListPreference(Context context) {
		super(context);
	}

	/**
	 * Keeps a row's views in the row's tag so reused rows skip findViewById.
	 */
	static class CustomHolder {
		private RadioButton radioButton;
		private TextView label;
	}
	@Override       
    protected View onCreateView(ViewGroup parent) {
		View view = super.onCreateView(parent);
		
		RelativeLayout.LayoutParams titleParam = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		titleParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		titleParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		titleParam.addRule(RelativeLayout.BELOW, android.R.id.title);
		
		RelativeLayout.LayoutParams summaryParam = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Pins the summary to the right edge, opposite the title, with the same right margin that
		// AlarmCheckBoxPreference gives its check box.
		summaryParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		summaryParam.addRule(RelativeLayout.BELOW, android.R.id.title);
		summaryParam.setMargins(0, 0, (int) getContext().getResources().getDimension(R.dimen.default_check_box_padding_right), 0);
		
		((TextView) view.findViewById(android.R.id.title)).setTextColor(Color.BLACK);
		((TextView) view.findViewById(android.R.id.title)).setLayoutParams(titleParam);
		((TextView) view.findViewById(android.R.id.title)).setTextSize(CommonUtil.getDefaultTextSize(getContext()));
		((TextView) view.findViewById(android.R.id.title)).setTypeface(SaveData.getInstance(getContext()).getTypeface());
		((TextView) view.findViewById(android.R.id.summary)).setTextColor(Color.GRAY);
		((TextView) view.findViewById(android.R.id.summary)).setLayoutParams(summaryParam);
		((TextView) view.findViewById(android.R.id.summary)).setTypeface(SaveData.getInstance(getContext()).getTypeface());
		view.setBackgroundResource(R.drawable.highlight);
		return view;
    }
	
	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		// Read again here, so an instance from the one-argument constructor sees setEntries.
		entries = super.getEntries();
		entryValues = super.getEntryValues();
		// Entries and values must pair one to one, though only the entries and row positions are
		// used below; a mismatch throws when the dialog opens.
		if ((entries == null) || (entryValues == null) || (entries.length != entryValues.length) ) {
			throw new IllegalStateException(
					"ListPreference requires an entries array and an entryValues array which are both the same length");
		}

		adapter = new CustomListPreferenceAdapter(this);
		
		// A null text and listener leave the dialog without an OK button, so clicking a row is the
		// only way to pick a value.
		builder.setPositiveButton(null, null);
		// The builder's handler does nothing; the listeners that getView sets on each row take the
		// clicks.
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
			}
		});
		
	}

	static class CustomListPreferenceAdapter extends BaseAdapter {
		
		AlarmListPreference preference;
		public CustomListPreferenceAdapter(AlarmListPreference preference) {
			super();
			
			this.preference = preference;
			// A fresh list for each adapter, so buttons from an earlier dialog are no longer
			// tracked.
			preference.radioButtons = new ArrayList();
		}

		public int getCount() {
			return preference.entries.length;
		}

		public Object getItem(int position) {
			// The item is the position itself; rows are identified only by index.
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			CustomHolder holder;
			
			// First let's verify the convertView is not null
			if (convertView == null) {
				// This a new view we inflate the new layout
				LayoutInflater inflater = ((Activity) preference.getContext()).getLayoutInflater();
				convertView = inflater.inflate(R.layout.single_choice_item, null);
				// Now we can fill the layout with the right values
				holder = new CustomHolder();
				holder.label = (TextView) convertView.findViewById(R.id.label);
				holder.label.setTextColor(Color.BLACK);
				holder.label.setTypeface(SaveData.getInstance(preference.getContext()).getTypeface());

				holder.radioButton = (RadioButton) convertView.findViewById(R.id.radioButton);
				// Only newly inflated buttons are added, so the list holds one entry per distinct
				// row view, not one per entry.
				preference.radioButtons.add(holder.radioButton);
				
				convertView.setTag(holder);
				
			} else {
				holder = (CustomHolder) convertView.getTag();
			}
			// A recycled view gets the label and position of the row it now shows.
			holder.label.setText(preference.entries[position]);
			holder.radioButton.setTag(position);
	
			// The checked row comes from the stored snooze index, not the preference's value; a
			// stored snooze of 2 checks the third row.
			if (position == SaveData.getInstance(preference.getContext()).getSnooze()) {
				holder.radioButton.setChecked(true);								
			} else {
				holder.radioButton.setChecked(false);								
			}
			
			// Read when the row is bound, so the listener below unchecks the button tagged with
			// the snooze index from that moment.
			final int selected = SaveData.getInstance(preference.getContext()).getSnooze();
			final RadioButton radioButton = holder.radioButton;
			
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					for (RadioButton button: (List<RadioButton>)preference.radioButtons) {
						// Tags hold row positions, so this finds the tracked button that currently
						// shows the earlier choice.
						if (((Integer) button.getTag()).intValue() == selected) {
							button.setChecked(false);
						} 
					} 
					
					radioButton.setChecked(true);
					SaveData.getInstance(preference.getContext()).setSnooze(position);
					// The change listener gets the position as a string, for example "2" for the
					// third row, while the snooze itself was saved to SaveData just above.
					preference.callChangeListener(String.valueOf(position));							
					// getDialog() can return null, so the dismiss call is guarded.
					Dialog dialog = preference.getDialog();
					if (dialog != null){
						dialog.dismiss();
					}
					
				}
			});
			
			return convertView;
		}
	}
}
