package vellania.com.row;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Holds the label and check box of a snooze row.
 */
final class SnoozeRow$ViewHolder {

	final TextView label;
	final CheckBox checkBox;

	SnoozeRow$ViewHolder(TextView label, CheckBox checkBox) {
		super();
		this.label = label;
		this.checkBox = checkBox;

	}
}
