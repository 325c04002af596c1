/*
 * Accumulates a DowType over repeated calls, starting from the state given to the constructor, so
 * alarms and reminders on the same day combine into BOTH.
 */
package vellania.com.entity;

import vellania.com.util.CommonUtil.DowType;

public class DaysOfWeek {
	private DowType dowType;
	
	public DaysOfWeek(DowType dowType) {
		this.dowType = dowType;
	}
	
	public final DowType getDowType() {
		return dowType;
	}
	
	/**
	 * Example: from NONE, adding 0 gives ALARM, then adding 2 gives BOTH, and later adds leave
	 * BOTH unchanged. Adding the same kind twice keeps the state.
	 */
	public final void addDowType(int type) {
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
}
