package vellania.com.row;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import vellania.com.alarmclock.controller.activity.SetAlarmActivity;
import vellania.com.alarmclock.controller.activity.SetReminderActivity;
import vellania.com.listener.SnoozeVibrateListener;

/**
 * Sends the vibration check box state to the fragment found by the current alarm tag.
 */
class VibrationRow$1 implements android.view.View.OnClickListener {
	private VibrationRow row;
	private final VibrationRow$ViewHolder holder;

	VibrationRow$1(VibrationRow vibrationrow, VibrationRow$ViewHolder viewholder) {
		this.row = vibrationrow;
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

		((SnoozeVibrateListener) ((FragmentActivity) row.activity).getSupportFragmentManager().findFragmentByTag(alarmTag))
				.onVibrateChanged(holder.checkBox.isChecked());
	}
}
