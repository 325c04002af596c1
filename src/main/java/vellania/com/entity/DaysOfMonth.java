package vellania.com.entity;

import vellania.com.util.CommonUtil.DowType;

/**
 * A fixed date of an alarm or reminder; month is 0-based as in Calendar.
 */
public class DaysOfMonth {
	private int year;
	private int month;
	private int day;
	private DowType dowType;

	/**
	 * The month is kept as passed, with no shift. This constructor never yields NONE or BOTH.
	 */
	public DaysOfMonth(int year, int month, int day, int type) {
		this.year = year;
		this.month = month;
		this.day = day;
		// A type of 0 counts as alarm and any other value as reminder.
		this.dowType = (type == 0) ? DowType.ALARM : DowType.REMINDER;
	}

	public final int getYear() {
		return year;
	}

	public final int getMonth() {
		return month;
	}

	public final int getDay() {
		return day;
	}

	public final DowType getDowType() {
		return dowType;
	}
}
