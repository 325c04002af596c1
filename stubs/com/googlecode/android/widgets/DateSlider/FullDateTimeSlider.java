// Stand-in for the DateSlider library's date-and-time dialog
// (com.googlecode.android.widgets.DateSlider), which no registry here serves; written from this
// app's callers only.
package com.googlecode.android.widgets.DateSlider;

import android.content.Context;
import android.text.format.DateFormat;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Picks a date, hour and minute; seconds become 0. The longer constructor also takes the
 * earliest and latest date that may be picked, either of them null for no limit.
 */
public class FullDateTimeSlider extends DateSlider {

	private final DatePicker datePicker;
	private final TimePicker timePicker;

	public FullDateTimeSlider(Context context, OnDateSetListener listener, Calendar initialTime) {
		this(context, listener, initialTime, null, null);
	}

	public FullDateTimeSlider(Context context, OnDateSetListener listener, Calendar initialTime,
			Calendar minTime, Calendar maxTime) {
		super(context, listener, initialTime);
		datePicker = new DatePicker(context);
		if (minTime != null) {
			datePicker.setMinDate(minTime.getTimeInMillis());
		}
		if (maxTime != null) {
			datePicker.setMaxDate(maxTime.getTimeInMillis());
		}
		datePicker.init(time.get(Calendar.YEAR), time.get(Calendar.MONTH),
				time.get(Calendar.DAY_OF_MONTH), null);
		timePicker = new TimePicker(context);
		timePicker.setIs24HourView(DateFormat.is24HourFormat(context));
		timePicker.setCurrentHour(time.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(time.get(Calendar.MINUTE));
		addPicker(datePicker);
		addPicker(timePicker);
	}

	@Override
	protected void readPickers() {
		time.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
				timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
		time.set(Calendar.MILLISECOND, 0);
	}
}
