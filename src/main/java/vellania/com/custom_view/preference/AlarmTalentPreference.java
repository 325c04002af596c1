/*
 * A ListPreference whose settings row shows a thumbnail of the chosen talent, and whose list
 * dialog is replaced by custom single-choice rows. onCreateView reads the talent id that SaveData
 * stores through getTalentSetting, looks it up with TalentDAO, and loads the image with Universal
 * Image Loader. If the id is 0 it clears the image instead. onPrepareDialogBuilder rereads the
 * entries and builds a CustomListPreferenceAdapter, which also resets the shared radioButtons
 * list. Tapping a row unchecks the row saved earlier and checks the tapped one. It then saves the
 * row index through SaveData.setTalent, passes that index as a string to the change listener and
 * dismisses the dialog, so entryValues are only checked for length.
 */
package vellania.com.custom_view.preference;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import vellania.com.alarmclock.R;
import vellania.com.alarmclock.model.TalentDAO;
import vellania.com.databases.DatabaseType;
import vellania.com.entity.Talent;
import vellania.com.listener.AnimateFirstDisplayListener;
import vellania.com.util.CommonUtil;
import vellania.com.util.Constants;
import vellania.com.util.singleton.SaveData;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AlarmTalentPreference extends ListPreference {
	
	private TextView titleView;
	private ImageView imageView;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;
	private CustomListPreferenceAdapter adapter = null;
	private ImageLoadingListener displayListener;
	/**
	 * Package-private so the nested adapter can read the labels; the adapter's row count is this
	 * array's length.
	 */
	CharSequence[] entries;
	private CharSequence[] entryValues;
	/**
	 * Filled by the adapter with the RadioButton of each newly inflated row, and replaced by a new
	 * list each time an adapter is built.
	 */
	List radioButtons;

	/**
	 * For a preference built in code. Entries given later with setEntries are read when the dialog
	 * opens.
	 */
	public AlarmTalentPreference(Context context, boolean flag) {
		super(context);
		displayListener = new AnimateFirstDisplayListener();
		displayOptions = createDisplayOptions();
	}
	
	/**
	 * Used when inflated from XML, so entries and entryValues come from the attributes here and
	 * are read again when the dialog opens.
	 */
	public AlarmTalentPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		displayListener = new AnimateFirstDisplayListener();
		displayOptions = createDisplayOptions();
		entries = getEntries();
		entryValues = getEntryValues();
		
	}	

	/**
	 * Options shared by showImage and clearImage: a failed load shows ic_default_watermark, and
	 * the view is reset before loading. Images are cached on disc, scaled exactly, decoded as
	 * RGB_565 (two bytes per pixel) and faded in over 300 ms.
	 */
	private static DisplayImageOptions createDisplayOptions() {
		return new DisplayImageOptions.Builder()
		.showImageOnFail(R.drawable.ic_default_watermark)
		.resetViewBeforeLoading(true).cacheOnDisc(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new FadeInBitmapDisplayer(300)).build();
	}

	public final ImageView getImageView() {
		return imageView;
	}

	/**
	 * A null view is ignored, which is the case before onCreateView has set imageView. clearImage
	 * passes an empty URI through the same loader options instead of a file URL.
	 */
	public final void clearImage(ImageView imageView) {
		if (imageView != null) {
			imageLoader.displayImage("", imageView, displayOptions, displayListener);
		}
	}

	public final void showImage(ImageView imageView, String fileUrl) {
		if (imageView != null) {
			imageLoader.displayImage(fileUrl, imageView, displayOptions, displayListener);
		}
	}

	
	@Override
	protected View onCreateView(ViewGroup parent) {
		// The context must be an Activity; any other context fails this cast with
		// ClassCastException.
		LayoutInflater mInflater = ((Activity )getContext()).getLayoutInflater();
		View view = mInflater.inflate(R.layout.item_settings_view, parent, false);
		
		titleView = (TextView) view.findViewById(R.id.txtTitle);
		titleView.setText(getContext().getResources().getString(R.string.preference_setting_talent));
		titleView.setTextColor(Color.BLACK);
		titleView
				.setTextSize(CommonUtil.getDefaultTextSize(getContext()));
		titleView.setTypeface(SaveData.getInstance(getContext()).getTypeface());

		imageView = (ImageView) view.findViewById(R.id.imgThumbsnail);

		// A talent setting of 0 means no talent is chosen. Any other value is a group id looked up
		// in the database.
		if (SaveData.getInstance(getContext()).getTalentSetting() != 0) {
			TalentDAO dao = new TalentDAO(getContext(),DatabaseType.READABLE);
			Talent talent = dao.findGroupById(SaveData.getInstance(getContext()).getTalentSetting());
			if (talent != null) {
				// The image URL is Constants.dataDirFileUrl with the talent's screen name
				// appended.
				String filePath = Constants.dataDirFileUrl
						+ talent.getScreenName();
				showImage(imageView, filePath);
			}
			// The DAO is closed whether or not the talent was found.
			dao.close();

		} else {
			clearImage(imageView);
		}
		
		view.setBackgroundResource(R.drawable.selectable_background_holo);

		return view;
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {

		// Read again here, so entries set after construction through setEntries are seen.
		entries = getEntries();
		entryValues = getEntryValues();
		if (entries == null || entryValues == null
				|| entries.length != entryValues.length) {
			throw new IllegalStateException(
					"ListPreference requires an entries array and an entryValues array which are both the same length");
		}
		
		adapter = new CustomListPreferenceAdapter(this);
		// Clearing the positive button leaves a row tap as the only way to choose. Selection is
		// handled by the click listener each row gets in getView, so the builder's item listener
		// is empty.
		builder.setPositiveButton(null, null);
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
	}

	static class CustomHolder {
		public RadioButton radioButton;
		public TextView titleView;
	}

	/**
	 * Builds one row per entry, with a label and a radio button. All its state lives on the owning
	 * preference: entries, radioButtons and the index that SaveData.getTalent saves.
	 */
	static class CustomListPreferenceAdapter extends BaseAdapter {
		AlarmTalentPreference preference;

		public CustomListPreferenceAdapter(AlarmTalentPreference preference) {
			super();
			this.preference = preference;
			// Starting a new list for each dialog keeps buttons from an earlier dialog from being
			// unchecked by a later tap.
			preference.radioButtons = new ArrayList();
		}

		@Override
		public int getCount() {
			// entries is never null here, since onPrepareDialogBuilder throws before building the
			// adapter if it were.
			return preference.entries.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * A recycled row gets this position's title, radio tag, checked state and click listener.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			CustomHolder holder = null;
			if (convertView == null) {
				LayoutInflater mInflater = ((Activity) preference.getContext())
						.getLayoutInflater();
				convertView = mInflater.inflate(
						R.layout.item_select_dialog_singlechoice_holo_7, null);
				holder = new CustomHolder();
				holder.titleView = (TextView) convertView
						.findViewById(R.id.text1);
				holder.titleView.setTextColor(Color.BLACK);
				holder.titleView.setTypeface(SaveData.getInstance(
						preference.getContext()).getTypeface());
				holder.radioButton = (RadioButton) convertView
						.findViewById(R.id.rdSettingMode);
				// Only freshly inflated rows are added, so each distinct RadioButton appears in
				// the list once.
				preference.radioButtons.add(holder.radioButton);
				convertView.setTag(holder);
			} else {
				holder = (CustomHolder) convertView.getTag();
			}
			holder.titleView.setText(preference.entries[position]);
			// The row index is stored as the button's tag so that a click listener can find the
			// button of the saved row.
			holder.radioButton.setTag(position);
			// getTalent is the saved row index, which is not the same value as the talent id from
			// getTalentSetting that onCreateView uses.
			if (position == SaveData.getInstance(preference.getContext())
					.getTalent()) {
				holder.radioButton.setChecked(true);
			} else {
				holder.radioButton.setChecked(false);
			}
			
			// Captured when the row is bound. For example, if index 2 was saved at that time, a
			// tap unchecks the button tagged 2.
			final int selectedIndex = SaveData.getInstance(preference.getContext()).getTalent();
			final RadioButton radioButton = holder.radioButton;
			
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Walks every inflated button and unchecks the one whose tag equals the saved
					// index, then checks the tapped row.
					for (Iterator iterator = preference.radioButtons.iterator(); iterator
							.hasNext();) {
						RadioButton radio = (RadioButton) iterator.next();
						if ((Integer) radio.getTag() == selectedIndex) {
							radio.setChecked(false);
						}
					}
					radioButton.setChecked(true);
					SaveData.getInstance(preference.getContext()).setTalent(
							position);
					// The index is saved before the change listener runs, and the listener's
					// boolean result is not checked.
					preference.callChangeListener(String.valueOf(position));
					// getDialog is null when no dialog is showing, hence the check before
					// dismissing.
					Dialog dialog = preference.getDialog();
					if (dialog != null) {
						dialog.dismiss();
					}
				}
			});
			return convertView;
		}
	}
}
