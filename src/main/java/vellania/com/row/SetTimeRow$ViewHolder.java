package vellania.com.row;

import android.widget.TextView;

/**
 * Holds the label and value views of a set time row.
 */
final class SetTimeRow$ViewHolder{
    final TextView label;
    final TextView value;

    SetTimeRow$ViewHolder(TextView label, TextView value) {
        super();
        this.label = label;
        this.value = value;
    }
}
