/*
 * Reminder editor built on the alarm editor: type is 1 from construction, and a Calendar holds the
 * day while the inherited hour and minutes hold the time of day. onCreate lets the superclass load
 * the stored row first, so a saved daysOfMonth is already in place when the day is chosen.
 * getDateTime joins day and time for the row and the picker. A picked value updates the day before
 * the superclass rebuilds the rows, and save turns the day back into text just before the
 * superclass writes the row.
 */
package vellania.com.alarmclock.controller.fragment;

import android.os.Bundle;
import android.text.format.DateFormat;

import vellania.com.alarmclock.Alarms;
import vellania.com.alarmclock.R;
import vellania.com.alarmclock.view.SetReminderView;
import vellania.com.custom_view.fragment.FullDateSliderFragment;
import vellania.com.custom_view.fragment.NoteDialogFragment;
import vellania.com.entity.AlarmOption;
import vellania.com.row.LabelRow;
import vellania.com.row.NoteRow;
import vellania.com.row.Row;
import vellania.com.row.SetTimeRow;
import vellania.com.row.SnoozeRow;
import vellania.com.row.VibrationRow;
import vellania.com.util.CommonUtil;

import com.googlecode.android.widgets.DateSlider.DateSlider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Reminder editor hosted by SetReminderActivity: the alarm editor with a date instead of repeat
 * days, and a note. A new reminder falls on "set_reminder_date" from the schedule, or on today.
 */
public class SetReminderFragment extends SetAlarmFragment implements NoteDialogFragment.NoteDialogListener {

	// The reminder's day; its hour and minutes are the alarm fields
	Calendar date;

	public SetReminderFragment() {
		// Set before onCreate runs, so the superclass picks the reminder default label and sends
		// the *_reminder_* keys to TalentList.
		type = 1;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_set_reminder;
	}

	@Override
	public void initView() {
		view = new SetReminderView(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Today is the default when neither a stored date nor the schedule's extra exists.
		date = Calendar.getInstance();
		// A stored reminder's own date wins over the extra; a null or empty value falls through to
		// the extra.
		if (daysOfMonth != null && daysOfMonth.length() > 0) {
			int[] parts = CommonUtil.parseDateParts(daysOfMonth);
			// Calendar.set reads these as year, 0-based month and day of month; the time of day
			// stays at now's, which getDateTime replaces.
			date.set(parts[0], parts[1], parts[2]);
		} else if (activity.getIntent().hasExtra("set_reminder_date")) {
			// setTime also brings that instant's hour and minute, but only its day is used,
			// because getDateTime applies the loaded hour and minutes.
			date.setTime(CommonUtil.parseDate(activity.getIntent().getStringExtra("set_reminder_date")));
		}
	}

	@Override
	void bindView() {
		// initView made a SetReminderView, so the superclass cast to SetAlarmView is swapped for
		// this one.
		SetReminderView reminderView = (SetReminderView) view;
		listView = reminderView.getListView();
		reminderView.getLeftButton().setOnClickListener(this);
		reminderView.getRightButton().setOnClickListener(this);
	}

	@Override
	void updateBackground() {
		((SetReminderView) view).updateBackground();
	}

	@Override
	List<Row> buildRows() {
		List<Row> rows = new ArrayList<Row>();
		// The repeat row of the alarm editor is left out; a single row shows the locale's date, a
		// space, then the alarm time.
		Calendar time = getDateTime();
		rows.add(new SetTimeRow(inflater, new AlarmOption(getString(R.string.editor_date_time),
				DateFormat.getDateFormat(activity).format(time.getTime()) + " " + Alarms.formatAlarmTime(activity, time))));
		rows.add(new LabelRow(inflater, new AlarmOption(getString(R.string.editor_label), label)));
		rows.add(new NoteRow(inflater, new AlarmOption(getString(R.string.editor_note), note)));
		rows.add(buildImageSoundRow());
		rows.add(new SnoozeRow(activity, inflater, new AlarmOption(getString(R.string.editor_snooze), ""), snooze));
		rows.add(new VibrationRow(activity, inflater, new AlarmOption(getString(R.string.editor_vibration), ""), vibrate));
		return rows;
	}

	final Calendar getDateTime() {
		// Cloned so setting the hour and minute never changes the stored day; seconds and
		// milliseconds come from date.
		Calendar time = (Calendar) date.clone();
		time.set(Calendar.HOUR_OF_DAY, hour);
		time.set(Calendar.MINUTE, minutes);
		return time;
	}

	@Override
	void showTimeDialog() {
		// Opens on the combined day and time, so the picker starts where the row shows.
		new FullDateSliderFragment(activity, this, getDateTime(), null, null).show(activity.getSupportFragmentManager(),
				"time_dialog");
	}

	@Override
	public void onDateSet(DateSlider view, Calendar selectedDate) {
		// The day must be stored before the superclass call, since that call rebuilds the rows
		// from date; cloning keeps the picker's Calendar from sharing it.
		date = (Calendar) selectedDate.clone();
		super.onDateSet(view, selectedDate);
	}

	@Override
	public void onNoteSaved(String text) {
		note = text;
		showRows();
	}

	/**
	 * The date is stored as "year-month-day" with a 1-based month, as Alarms and the schedule read
	 * it.
	 */
	@Override
	void save() {
		// No zero padding: Calendar month 0 and day 9 give year + "-1-9".
		daysOfMonth = date.get(Calendar.YEAR) + "-" + (date.get(Calendar.MONTH) + 1) + "-" + date.get(Calendar.DAY_OF_MONTH);
		// The superclass inserts a new row when alarmId is -1, then writes daysOfMonth with the
		// other fields.
		super.save();
	}
}
