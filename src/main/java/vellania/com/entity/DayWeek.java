/*
 * Holds a day, a week number and a DowType that is fixed when the object is built from an int
 * type.
 */
package vellania.com.entity;

import vellania.com.util.CommonUtil.DowType;

public class DayWeek {
	private int day; 
	private int week;
	private DowType dowType;

	public DayWeek (int day, int week, int type) {
		this.day = day;
		this.week = week;

		// Starts from NONE, so the first branch sets ALARM or REMINDER from the type.
		dowType = DowType.NONE;
		// Since dowType was just set to NONE, type 0 yields ALARM and any other value yields
		// REMINDER; BOTH is never produced here.
		if (dowType == DowType.NONE) {
			dowType = (type == 0) ? DowType.ALARM : DowType.REMINDER;
		} else if (dowType == DowType.ALARM) {
			if (type != 0) {
				dowType = DowType.BOTH;
			}
		} else if (dowType == DowType.REMINDER) {
			if (type == 0) {
				dowType = DowType.BOTH;
			}
		}
	}
	
	public final int getDay() {
		return day;
	}
	
	public final int getWeek() {
		return week;
	}
	
	public final DowType getDowType() {
		return dowType;
	}
}
