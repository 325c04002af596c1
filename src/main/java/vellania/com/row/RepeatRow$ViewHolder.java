package vellania.com.row;

import android.widget.TextView;

/**
 * Holds the label and value views of a repeat row.
 */
final class RepeatRow$ViewHolder {
    final TextView label;
    final TextView value;

    RepeatRow$ViewHolder(TextView label, TextView value) {
        super();
        this.label = label;
        this.value = value;
    }
}
