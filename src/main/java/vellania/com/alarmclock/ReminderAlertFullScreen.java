package vellania.com.alarmclock;

/**
 * The alert screen of a reminder, shown over the keyguard.
 */
public class ReminderAlertFullScreen extends AlarmAlertFullScreen {
}
