/*
 * Displays the repeat setting of an AlarmOption as a label/value row. getView inflates a view or
 * reuses a tagged one, always rewrites the label from getType, and writes the value from getValue
 * only during the first call on this RepeatRow.
 */
package vellania.com.row;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import vellania.com.alarmclock.R;
import vellania.com.entity.AlarmOption;
import vellania.com.util.CommonUtil.RowType;
import vellania.com.util.singleton.SaveData;

public class RepeatRow implements Row {
    private final AlarmOption alarmOption;
    private final LayoutInflater inflater;
    /**
     * Cleared after the first bind, so the value is set exactly once for each instance, however
     * many times getView runs.
     */
    private boolean needsBinding;

    public RepeatRow(LayoutInflater inflater, AlarmOption alarmOption) {
        this.alarmOption = alarmOption;
        this.inflater = inflater;
        this.needsBinding = true;
    }

    @Override
    public final int getType() {
        return RowType.REPEAT_ROW.ordinal();
    }

    @Override
    public final View getView(View convertView) {
        ViewHolder holder;
        View view;

        if (convertView == null) {
            view = inflater.inflate(R.layout.alarm_repeat_row, null);
            // Both child views are captured in the holder, and the saved typeface is applied only
            // while the view is being created.
            holder = new ViewHolder((TextView) view.findViewById(R.id.alarm_repeat_text), (TextView) view.findViewById(R.id.alarm_repeat_value));
            ((TextView) view.findViewById(R.id.alarm_repeat_text)).setTypeface(SaveData.getInstance(inflater.getContext()).getTypeface());
            ((TextView) view.findViewById(R.id.alarm_repeat_value)).setTypeface(SaveData.getInstance(inflater.getContext()).getTypeface());
            view.setTag(holder);
        } else {
            view = convertView;
            // A recycled view is expected to hold this class's ViewHolder in its tag. A view from
            // another row type causes a ClassCastException.
            holder = (ViewHolder) convertView.getTag();
        }

        // The label is rebound each time, while the value below depends on needsBinding.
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
