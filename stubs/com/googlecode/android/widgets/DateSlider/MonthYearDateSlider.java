// Stand-in for the DateSlider library's month-and-year dialog
// (com.googlecode.android.widgets.DateSlider), which no registry here serves; written from this
// app's callers only.
package com.googlecode.android.widgets.DateSlider;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * Picks a month and a year; the picked time is the first day of that month.
 */
public class MonthYearDateSlider extends DateSlider {

	private final NumberPicker monthPicker;
	private final NumberPicker yearPicker;

	public MonthYearDateSlider(Context context, OnDateSetListener listener, Calendar initialTime) {
		super(context, listener, initialTime);
		monthPicker = new NumberPicker(context);
		monthPicker.setMinValue(0);
		monthPicker.setMaxValue(11);
		String[] months = new String[12];
		System.arraycopy(new DateFormatSymbols().getMonths(), 0, months, 0, 12);
		monthPicker.setDisplayedValues(months);
		monthPicker.setValue(time.get(Calendar.MONTH));
		yearPicker = new NumberPicker(context);
		yearPicker.setMinValue(Math.min(1970, time.get(Calendar.YEAR)));
		yearPicker.setMaxValue(Math.max(2100, time.get(Calendar.YEAR)));
		yearPicker.setValue(time.get(Calendar.YEAR));
		LinearLayout row = new LinearLayout(context);
		row.addView(monthPicker);
		row.addView(yearPicker);
		addPicker(row);
	}

	@Override
	protected void readPickers() {
		time.set(yearPicker.getValue(), monthPicker.getValue(), 1);
	}
}
