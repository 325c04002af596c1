package vellania.com.row;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Holds the label and check box of a vibration row.
 */
final class VibrationRow$ViewHolder {

	final TextView label;
	final CheckBox checkBox;

	VibrationRow$ViewHolder(TextView label, CheckBox checkBox) {
		super();
		this.label = label;
		this.checkBox = checkBox;

	}
}
