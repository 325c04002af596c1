package vellania.com.row;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import vellania.com.alarmclock.R;
import vellania.com.entity.AlarmOption;
import vellania.com.util.CommonUtil$RowType;
import vellania.com.util.singleton.SaveData;

/**
 * Row with a vibration check box; clicks are reported to the fragment tagged with the alarm tag.
 */
public class VibrationRow implements Row {
	private final AlarmOption alarmOption;
	private final LayoutInflater inflater;
	private boolean vibrateEnabled;
	private boolean needsBinding;
	/**
	 * Used by the click listener to find the current tag and fragment manager.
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
		return CommonUtil$RowType.VIBRATION_ROW.ordinal();

	}

	@Override
	public final View getView(View convertView) {
		VibrationRow$ViewHolder holder;
		View view;

		if (convertView == null) {
			view = (ViewGroup) inflater.inflate(R.layout.alarm_vibration, null);
			holder = new VibrationRow$ViewHolder((TextView) view.findViewById(R.id.vibration_row_text),
					(CheckBox) view.findViewById(R.id.vibration_checkbox));
			((TextView) view.findViewById(R.id.vibration_row_text)).setTypeface(SaveData.getInstance(inflater.getContext())
					.getTypeface());
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (VibrationRow$ViewHolder) convertView.getTag();
		}

		holder.label.setText(alarmOption.getType());
		// The box is seeded from vibrateEnabled only once; after that the user's clicks drive its
		// state.
		if (needsBinding) {
			holder.checkBox.setChecked(vibrateEnabled);
			needsBinding = false;
		}

		// Replaced on each call so a recycled check box reports through this row's holder.
		holder.checkBox.setOnClickListener(new VibrationRow$1(this, holder));
		return view;
	}
}
