package vellania.com.row;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import vellania.com.alarmclock.controller.activity.SetAlarmActivity;
import vellania.com.alarmclock.controller.activity.SetReminderActivity;
import vellania.com.listener.SnoozeVibrateListener;

/**
 * Sends the snooze check box state to the fragment found by the current alarm tag.
 */
class SnoozeRow$1 implements android.view.View.OnClickListener {
	private SnoozeRow row;
	private final SnoozeRow$ViewHolder holder;

	SnoozeRow$1(SnoozeRow row, SnoozeRow$ViewHolder viewholder) {
		this.row = row;
		this.holder = viewholder;
	}

	@Override
	public void onClick(View v) {
		// Stays empty if the activity is neither alarm type or getTag throws.
		String alarmTag = "";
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
