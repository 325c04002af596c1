/*
 * Shows a snooze checkbox row whose initial checked state comes from the constructor and is
 * applied on the first getView only. Each getView installs a fresh click listener. On a click, the
 * listener asks the hosting SetAlarmActivity or SetReminderActivity for its tag, finds the support
 * fragment registered under that tag, and passes the new checked state to it as a
 * SnoozeVibrateListener. The activity must therefore be a FragmentActivity, and that fragment must
 * exist and implement the interface.
 */
package vellania.com.row;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import vellania.com.alarmclock.R;
import vellania.com.alarmclock.controller.activity.SetAlarmActivity;
import vellania.com.alarmclock.controller.activity.SetReminderActivity;
import vellania.com.entity.AlarmOption;
import vellania.com.listener.SnoozeVibrateListener;
import vellania.com.util.CommonUtil.RowType;
import vellania.com.util.singleton.SaveData;

public class SnoozeRow implements Row {
	private final AlarmOption alarmOption;
	private final LayoutInflater inflater;
	/**
	 * This is only the initial state. Clicks do not update it, because the listener reads the
	 * checkbox directly.
	 */
	private boolean snoozeEnabled;
	private boolean needsBinding;
	/**
	 * Package-private so that CheckBoxClickListener can read the hosting activity.
	 */
	Activity activity;

	public SnoozeRow(Activity act, LayoutInflater inflater, AlarmOption alarmOption, boolean snoozeEnabled) {
		this.alarmOption = alarmOption;
		this.inflater = inflater;
		this.snoozeEnabled = snoozeEnabled;
		this.needsBinding = true;
		this.activity = act;
	}

	@Override
	public final int getType() {
		return RowType.SNOOZE_ROW.ordinal();
	}

	@Override
	public final View getView(View convertView) {
		ViewHolder holder;
		View view;

		if (convertView == null) {
			view = inflater.inflate(R.layout.alarm_snooze_row, null);
			holder = new ViewHolder((TextView) view.findViewById(R.id.snooze_row_text), (CheckBox) view.findViewById(R.id.snooze_checkbox));
			((TextView) view.findViewById(R.id.snooze_row_text)).setTypeface(SaveData.getInstance(inflater.getContext()).getTypeface());
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) convertView.getTag();
		}

		holder.label.setText(alarmOption.getType());
		if (needsBinding) {
			// setChecked does not fire the OnClickListener, so restoring the initial state
			// notifies no fragment.
			holder.checkBox.setChecked(snoozeEnabled);
			needsBinding = false;
		}

		// mark/unmark snooze
		holder.checkBox.setOnClickListener(new CheckBoxClickListener(this, holder));
		return view;
	}

	static final class ViewHolder {

		final TextView label;
		final CheckBox checkBox;

		ViewHolder(TextView label, CheckBox checkBox) {
			super();
			this.label = label;
			this.checkBox = checkBox;

		}
	}

	/**
	 * Keeps the holder so onClick can read the checkbox. CompoundButton toggles before calling its
	 * click listener, so isChecked already reflects the state the user just chose.
	 */
	static class CheckBoxClickListener implements android.view.View.OnClickListener {
		private SnoozeRow row;
		private final ViewHolder holder;

		CheckBoxClickListener(SnoozeRow row, ViewHolder viewholder) {
			this.row = row;
			this.holder = viewholder;
		}

		@Override
		public void onClick(View v) {
			// The tag stays at this initial value when the activity is neither supported type or
			// when getTag throws.
			String alarmTag = "";
			// Exceptions from getTag are printed and swallowed, and the fragment lookup still runs
			// afterwards.
			try {
				if (row.activity instanceof SetAlarmActivity) {
					alarmTag = ((SetAlarmActivity) row.activity).getTag();
				} else if (row.activity instanceof SetReminderActivity) {
					alarmTag = ((SetReminderActivity) row.activity).getTag();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// the fragment tagged with the alarm tag receives the change
			((SnoozeVibrateListener) ((FragmentActivity) row.activity).getSupportFragmentManager().findFragmentByTag(alarmTag))
					.onSnoozeChanged(holder.checkBox.isChecked());
		}
	}
}
