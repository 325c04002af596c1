package vellania.com.row;

import android.widget.TextView;

/**
 * Holds the label and value views of a note row.
 */
final class NoteRow$ViewHolder {
    final TextView label;
    final TextView value;

    NoteRow$ViewHolder(TextView label, TextView value) {
        super();
        this.label = label;
        this.value = value;
    }
}
