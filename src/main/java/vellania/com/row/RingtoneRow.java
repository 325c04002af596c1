/*
 * Inflates or reuses a ringtone row and binds only the label text from the AlarmOption's getType.
 * Unlike the other rows, this one applies no saved typeface and never writes the value view.
 */
package vellania.com.row;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import vellania.com.alarmclock.R;
import vellania.com.entity.AlarmOption;
import vellania.com.util.CommonUtil.RowType;

/**
 * Row showing only the ringtone label.
 */
public class RingtoneRow implements Row {
    private AlarmOption alarmOption;
    private LayoutInflater inflater;

    public RingtoneRow(LayoutInflater inflater, AlarmOption alarmOption) {
        this.alarmOption = alarmOption;
        this.inflater = inflater;
    }

    @Override
    public final int getType() {
        return RowType.RINGTONE_ROW.ordinal();
    }

    @Override
    public final View getView(View convertView) {
        ViewHolder holder;
        View view;

        if (convertView == null) {
            view = inflater.inflate(R.layout.alarm_ringtone_row, null);
            // The holder keeps the value view even though this class never sets its text, so the
            // text comes from the layout or from the view's previous use.
            holder = new ViewHolder((TextView) view.findViewById(R.id.alarm_ringtone_text), (TextView) view.findViewById(R.id.alarm_ringtone_value));
            view.setTag(holder);
        } else {
            view = convertView;
            // The recycled view's tag must be this class's ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }

        // The label is rewritten on every call. This is the only binding this row performs.
        holder.label.setText(alarmOption.getType());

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
