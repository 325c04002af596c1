/*
 * A ListPreference reused as a multi-choice weekday picker. The constructor fills the entries with
 * localized day names, Monday first. The dialog checks the days held in daysOfWeek, while each tap
 * changes only tempDaysOfWeek. Closing with a positive result copies the edits into daysOfWeek and
 * refreshes the summary, and cancelling resets tempDaysOfWeek. Callers load an alarm's days with
 * updateDaysOfWeek, which sets both copies and the summary.
 */
package vellania.com.custom_view.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.ListPreference;
import android.util.AttributeSet;

import vellania.com.alarmclock.Alarm.DaysOfWeek;

import java.text.DateFormatSymbols;
import java.util.Calendar;

public class RepeatPreference extends ListPreference {
    /**
     * The committed set of days, shown as the summary and used for the initial checks.
     */
    private DaysOfWeek daysOfWeek = new DaysOfWeek(0);
    /**
     * Holds edits while the dialog is open, so that a cancel can discard them.
     */
    DaysOfWeek tempDaysOfWeek = new DaysOfWeek(0);

    public RepeatPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] localizedWeekdays = dfs.getWeekdays();
        // The order runs Monday to Sunday, so dialog index 0 is Monday and 6 is Sunday; that index
        // is passed to setDay unchanged.
        String[] weekdays = { localizedWeekdays[Calendar.MONDAY],
                localizedWeekdays[Calendar.TUESDAY],
                localizedWeekdays[Calendar.WEDNESDAY],
                localizedWeekdays[Calendar.THURSDAY],
                localizedWeekdays[Calendar.FRIDAY],
                localizedWeekdays[Calendar.SATURDAY],
                localizedWeekdays[Calendar.SUNDAY] };
        setEntries(weekdays);
        setEntryValues(weekdays);
    }

    public final DaysOfWeek getDaysOfWeek() {
        return daysOfWeek;
    }

    public final void updateDaysOfWeek(DaysOfWeek daysOfWeek) {
    	this.daysOfWeek.copyFrom(daysOfWeek);
    	this.tempDaysOfWeek.copyFrom(daysOfWeek);
        setSummary(daysOfWeek.toString(getContext(), true));
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            daysOfWeek.copyFrom(tempDaysOfWeek);
            setSummary(daysOfWeek.toString(getContext(), true));
        } else {
            tempDaysOfWeek.copyFrom(daysOfWeek);
        }
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        // The checks come from the committed set; onDialogClosed keeps it equal to tempDaysOfWeek
        // whenever the dialog opens.
        builder.setMultiChoiceItems(getEntries(), daysOfWeek.getBooleanArray(),
                new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                            int which, boolean isChecked) {
                        tempDaysOfWeek.setDay(which, isChecked);
                    }
                });
    }
}
