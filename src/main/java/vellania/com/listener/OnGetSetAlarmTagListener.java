/*
 * Callback that receives the alarm tag string a user has selected.
 */
package vellania.com.listener;

public interface OnGetSetAlarmTagListener {
    public void onAlarmTagSelected(String alarmTag);
}
