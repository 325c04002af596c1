/*
 * Shows a vibration checkbox row and forwards each click to the fragment that owns the current
 * alarm. The checkbox starts at the constructor's vibrateEnabled value, which is applied once on
 * the first getView. Each call reattaches a click listener, which resolves the alarm tag from the
 * hosting SetAlarmActivity or SetReminderActivity and then calls onVibrateChanged on the support
 * fragment found under that tag.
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

public class VibrationRow implements Row {
	private final AlarmOption alarmOption;
	private final LayoutInflater inflater;
	/**
	 * Used only to seed the checkbox, and never changed when the user toggles it.
	 */
	private boolean vibrateEnabled;
	private boolean needsBinding;
	/**
	 * Read by CheckBoxClickListener to resolve the tag and the fragment manager, so it must be a
	 * FragmentActivity.
	 */
	Activity activity;

	public VibrationRow(Activity act, LayoutInflater inflater, AlarmOption alarmOption, boolean vibrateEnabled) {
		this.alarmOption = alarmOption;
		this.inflater = inflater;
		this.vibrateEnabled = vibrateEnabled;
		this.needsBinding = true;
		this.activity = act;
	}

	@Override
	public final int getType() {
		return RowType.VIBRATION_ROW.ordinal();

	}

	@Override
	public final View getView(View convertView) {
		ViewHolder holder;
		View view;

		if (convertView == null) {
			view = inflater.inflate(R.layout.alarm_vibration, null);
			holder = new ViewHolder((TextView) view.findViewById(R.id.vibration_row_text),
					(CheckBox) view.findViewById(R.id.vibration_checkbox));
			((TextView) view.findViewById(R.id.vibration_row_text)).setTypeface(SaveData.getInstance(inflater.getContext())
					.getTypeface());
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) convertView.getTag();
		}

		holder.label.setText(alarmOption.getType());
		if (needsBinding) {
			// Programmatic setChecked does not invoke the click listener, so the initial bind
			// sends no callback.
			holder.checkBox.setChecked(vibrateEnabled);
			needsBinding = false;
		}

		// A new listener replaces any previous one on a recycled checkbox, so clicks always report
		// to this row's activity.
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
	 * Holds the row and the view holder. By the time onClick runs, the checkbox has already
	 * toggled to its new state.
	 */
	static class CheckBoxClickListener implements android.view.View.OnClickListener {
		private VibrationRow row;
		private final ViewHolder holder;

		CheckBoxClickListener(VibrationRow vibrationrow, ViewHolder viewholder) {
			this.row = vibrationrow;
			this.holder = viewholder;
		}

		@Override
		public void onClick(View v) {

			// Remains at this starting value if the activity is of neither type or if getTag
			// throws.
			String alarmTag = "";

			try {
				if (row.activity instanceof SetAlarmActivity) {
					alarmTag = ((SetAlarmActivity) row.activity).getTag();
				} else if (row.activity instanceof SetReminderActivity) {
					alarmTag = ((SetReminderActivity) row.activity).getTag();
				}
			} catch (Exception e) {

				// The failure is only logged, and the fragment lookup below still runs with the
				// current tag value.
				e.printStackTrace();
			}

			((SnoozeVibrateListener) ((FragmentActivity) row.activity).getSupportFragmentManager().findFragmentByTag(alarmTag))
					.onVibrateChanged(holder.checkBox.isChecked());
		}
	}
}
