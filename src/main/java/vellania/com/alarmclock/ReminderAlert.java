package vellania.com.alarmclock;

/**
 * The alert screen of a reminder, opened from its ongoing notification.
 */
public class ReminderAlert extends AlarmAlert {
}
