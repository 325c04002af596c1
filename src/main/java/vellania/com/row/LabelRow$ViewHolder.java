package vellania.com.row;

import android.widget.TextView;

/**
 * Holds the label and value views of a label row.
 */
final class LabelRow$ViewHolder {
    final TextView label;
    final TextView value;

    LabelRow$ViewHolder(TextView label, TextView value) {
        super();
        this.label = label;
        this.value = value;
    }
}
