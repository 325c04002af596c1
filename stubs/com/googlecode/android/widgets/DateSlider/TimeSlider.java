// Stand-in for the DateSlider library's time dialog (com.googlecode.android.widgets.DateSlider),
// which no registry here serves; written from this app's callers only.
package com.googlecode.android.widgets.DateSlider;

import android.content.Context;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Picks hour and minute; the date of the given time is kept, seconds become 0.
 */
public class TimeSlider extends DateSlider {

	private final TimePicker timePicker;

	public TimeSlider(Context context, OnDateSetListener listener, Calendar initialTime) {
		super(context, listener, initialTime);
		timePicker = new TimePicker(context);
		timePicker.setIs24HourView(DateFormat.is24HourFormat(context));
		timePicker.setCurrentHour(time.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(time.get(Calendar.MINUTE));
		addPicker(timePicker);
	}

	@Override
	protected void readPickers() {
		time.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
		time.set(Calendar.MINUTE, timePicker.getCurrentMinute());
		time.set(Calendar.SECOND, 0);
		time.set(Calendar.MILLISECOND, 0);
	}
}
