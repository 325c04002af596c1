package vellania.com.row;

import android.widget.TextView;

/**
 * Holds the label and value views of a ringtone row.
 */
final class RingtoneRow$ViewHolder {
    final TextView label;
    final TextView value;

    RingtoneRow$ViewHolder(TextView label, TextView value) {
        super();
        this.label = label;
        this.value = value;
    }
}
