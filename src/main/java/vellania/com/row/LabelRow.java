/*
 * Shows one label/value pair for an AlarmOption. The label comes from getType and is rebound on
 * every call. The value comes from getValue and is written only on the first getView call made on
 * this row object, and a needsBinding flag enforces that.
 */
package vellania.com.row;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import vellania.com.alarmclock.R;
import vellania.com.entity.AlarmOption;
import vellania.com.util.CommonUtil.RowType;
import vellania.com.util.singleton.SaveData;

public class LabelRow implements Row {
	private final AlarmOption alarmOption;
	private final LayoutInflater inflater;
	/**
	 * Starts as true. After the first getView call it becomes false, so a second call on the same
	 * view leaves the value text as it is.
	 */
	private boolean needsBinding;

	public LabelRow(LayoutInflater inflater, AlarmOption alarmOption) {
		this.alarmOption = alarmOption;
		this.inflater = inflater;
		this.needsBinding = true;
	}

	@Override
	public final int getType() {
		return RowType.LABEL_ROW.ordinal();
	}

	@Override
	public final View getView(View convertView) {
		ViewHolder holder;
		View view;

		// Both text views get the saved typeface only when the view is inflated, and the holder is
		// stored in the tag for later reuse.
		if (convertView == null) {
			view = inflater.inflate(R.layout.alarm_label_row, null);
			holder = new ViewHolder((TextView) view.findViewById(R.id.alarm_label_text),
					(TextView) view.findViewById(R.id.alarm_label_value));
			((TextView) view.findViewById(R.id.alarm_label_text)).setTypeface(SaveData.getInstance(inflater.getContext()).getTypeface());
			((TextView) view.findViewById(R.id.alarm_label_value)).setTypeface(SaveData.getInstance(inflater.getContext()).getTypeface());
			view.setTag(holder);
		} else {
			view = convertView;
			// The convertView must carry a ViewHolder of this class, which means it was created by
			// this row type.
			holder = (ViewHolder) convertView.getTag();
		}

		// The label is set on every call, including for a recycled view.
		holder.label.setText(alarmOption.getType());
		if (needsBinding) {
			holder.value.setText(alarmOption.getValue());
			needsBinding = false;
		}

		return view;
	}

	static final class ViewHolder {
		final TextView label;
		final TextView value;

		ViewHolder(TextView label, TextView value) {
			super();
			this.label = label;
			this.value = value;
		}
	}
}
