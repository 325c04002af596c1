/*
 * Handles the app's alarm broadcasts in three ways, chosen by the intent action. "alarm_killed"
 * posts a notification that reopens the alarm's edit screen, and "cancel_snooze" clears the snooze
 * through Alarms. Any other action is a firing alarm: the Alarm is rebuilt from raw parcel bytes
 * and dropped if too late. Otherwise an alert activity and the alert service are started, the
 * alarm is disabled or rescheduled, and an ongoing notification is posted. One writable AlarmDAO
 * is opened first, shared with every Alarms call, and closed in the finally block; any exception
 * is logged, not rethrown.
 */
package vellania.com.alarmclock;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;

import vellania.com.alarmclock.controller.activity.SetAlarmActivity;
import vellania.com.alarmclock.controller.activity.SetReminderActivity;
import vellania.com.alarmclock.model.AlarmDAO;
import vellania.com.databases.DAOBuilder;
import vellania.com.databases.DatabaseType;
import vellania.com.databases.SQLiteDAOType;
import vellania.com.util.Log;

@SuppressLint("Recycle")public class AlarmReceiver extends BroadcastReceiver {
    private static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
    
    @Override public void onReceive(Context context, Intent intent) {
    	AlarmDAO dao = null;
    	try {

    		// Opened before the action is checked, so every branch, including the early returns
    		// below, passes through the finally block that closes it.
    		dao = (AlarmDAO)DAOBuilder.createDAO(context, SQLiteDAOType.ALARM, DatabaseType.WRITABLE);
            if ("alarm_killed".equals(intent.getAction())) {
                Alarm alarm = intent.getParcelableExtra("intent.extra.alarm");
                // Without the extra the timeout is -1, and that value is still formatted into the
                // notification text.
                int timeout = intent.getIntExtra("alarm_killed_timeout", -1);

                NotificationManager nm = getNotificationManager(context);
                if (alarm != null) {
                	Intent i;
                	// Type 1 selects the reminder icon and the reminder edit screen; every other
                	// type uses the alarm ones.
                	int drawable = R.drawable.stat_notify_alarm;
                	if(alarm.type == 1){
                		drawable = R.drawable.ic_stat_reminder;
                		i = new Intent(context, SetReminderActivity.class);
                	}else{
                		i = new Intent(context, SetAlarmActivity.class);
                	}
                	i.putExtra("edit_alarm_reminder_id", alarm.id);
                    // Using alarm.id as the request code keeps the pending intents of different
                    // alarms apart.
                    PendingIntent pendingIntent =
                            PendingIntent.getActivity(
                                    context, alarm.id, i, 0);
                    String label = alarm.getLabelOrDefault(context);
                    Notification n = new Notification.Builder(context).setSmallIcon(drawable)
                            .setTicker(label).setWhen(alarm.time).setContentTitle(label)
                            .setContentText(context.getString(R.string.alarm_alert_alert_text, timeout))
                            .setContentIntent(pendingIntent).build();
                    // Auto-cancel removes this notification once the user taps it.
                    n.flags |= Notification.FLAG_AUTO_CANCEL;
                    // The firing branch below posts its ongoing notification under the same
                    // alarm.id, so cancel then notify replaces it with this one.
                    nm.cancel(alarm.id);
                    nm.notify(alarm.id, n);
                }
            }else if ("cancel_snooze".equals(intent.getAction())) {
                // An alarmId of -1 makes snoozeAlarm clear the stored snooze and then reschedule
                // from the remaining alarms.
                Alarms.snoozeAlarm(context, -1, -1, dao);
            }else{
		        // Alarms.scheduleAlarm stores the whole Alarm under this key as marshalled parcel
		        // bytes; it is rebuilt here.
		        byte[] data = intent.getByteArrayExtra("intent.extra.alarm_raw");
		        Alarm alarm = null;
		        if(data != null){
		            Parcel parcel = Parcel.obtain();
		            parcel.unmarshall(data, 0, data.length);
		            // unmarshall leaves the read position at the end, so it must be reset before
		            // createFromParcel reads from the start.
		            parcel.setDataPosition(0);
		            alarm = Alarm.CREATOR.createFromParcel(parcel);
		            parcel.recycle();
		        }
		
		        if (alarm == null) {
		            return;
		        }
		
		        // Ignore alarms that are more than 30 minutes late.
		        if (System.currentTimeMillis() > alarm.time + (30 * 60 * 1000)) {
		            // Example: an alarm due at 07:00 and received at 07:31 returns here, so no
		            // wake lock is taken, nothing is shown and nothing is rescheduled.
		            return;
		        }

                // Taken before the activity and service are started so the CPU stays awake while
                // they start; nothing here releases it.
                AlarmAlertWakeLock.acquireCpuWakeLock(context);
		
		        // Close dialogs and window shade
				context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
				
				// Default alert is AlarmAlert, and type 1 uses ReminderAlertFullScreen. On a
				// locked screen alarms switch to AlarmAlertFullScreen, while reminders stay on
				// ReminderAlertFullScreen.
				@SuppressWarnings("rawtypes")
				Class alarm_alert = AlarmAlert.class;
				
				if(alarm.type == 1){
					alarm_alert = ReminderAlertFullScreen.class;
				}
				
		        KeyguardManager km = (KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);
		        if(km.inKeyguardRestrictedInputMode()){
		        	alarm_alert = AlarmAlertFullScreen.class;
		        	if(alarm.type == 1){
		        		alarm_alert = ReminderAlertFullScreen.class;
		        	}
		        }
		
		        // Show the alarm alert screen.
		        Intent playAlarm = new Intent(context, alarm_alert);
		        playAlarm.putExtra("intent.extra.alarm", alarm);
		        // NEW_TASK is needed to start an activity from a receiver's context;
		        // REORDER_TO_FRONT brings an already running instance forward.
		        playAlarm.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK 
		        		| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		        context.startActivity(playAlarm);
		        
		        // Disable the snooze alarm if this alarm is the snooze.
		        Alarms.cancelSnoozeIfMatches(context, alarm.id);
	
		        // Disable this alarm if it does not repeat.
		        if(alarm.daysOfMonth != null && !alarm.daysOfMonth.equals("")){
		        	// A single date without commas is a one-off and is disabled; a comma-separated
		        	// date list is left enabled and rescheduled to its next date.
		        	if(!alarm.daysOfMonth.contains(",")){
		        		Alarms.setAlarmEnabled(context, alarm.id, false, dao);
		        	}else{
				        // Reschedule for the next date.
		        		Alarms.rescheduleNextAlarm(context, dao);	        		
		        	}
		        }else if(alarm.dowWom != null && !alarm.dowWom.equals("")){
		        	// A dowWom alarm is enabled again, which makes updateAlarmEnabled recompute
		        	// and store its next alarmtime before rescheduling.
		        	if(alarm.dowWom.contains(",")){
			        	Alarms.setAlarmEnabled(context, alarm.id, true, dao);
		        	}else{
			        	Alarms.setAlarmEnabled(context, alarm.id, true, dao);
		        	}
		        }else{
			        if (!alarm.daysOfWeek.isRepeatSet()) {
			            // Disabling through setAlarmEnabled also clears any snooze that belongs to
			            // this alarm.
			            Alarms.setAlarmEnabled(context, alarm.id, false, dao);
			        } else {
			            // Reschedule the alarm if it is repeating alarm.
			            Alarms.rescheduleNextAlarm(context, dao);
			        }	
		        }
		      
		        // Play alarm.
		        Intent alarmIntent = new Intent("vellania.com.alarmclock.ALARM_ALERT");
		        // A service intent must name its package.
		        alarmIntent.setPackage(context.getPackageName());
		        alarmIntent.putExtra("intent.extra.alarm", alarm);
		        // The alarm goes to the service under the same extra key as to the alert activity.
		        context.startService(alarmIntent);
		        		        
			        // Tapping the notification opens the alert screen again, ReminderAlert for
			        // type 1, with the same alarm attached.
			        Intent i;
			        if(alarm.type == 1){
			        	i = new Intent(context, ReminderAlert.class);
			        }else{
				        i = new Intent(context, AlarmAlert.class);
			        }
			        i.putExtra("intent.extra.alarm", alarm);
			        PendingIntent pendingIntent =
			        		PendingIntent.getActivity(context, alarm.id, i, 0);
			
			        String label = alarm.getLabelOrDefault(context);
			        
			        int drawable = R.drawable.stat_notify_alarm;
			        if(alarm.type == 1){
			        	drawable = R.drawable.ic_stat_reminder;
			        }
			        Notification n = new Notification.Builder(context).setSmallIcon(drawable)
			        		.setTicker(label).setWhen(alarm.time).setContentTitle(label)
			        		.setContentText(context.getString(R.string.alarm_notify_text))
			        		.setContentIntent(pendingIntent).build();
			        // ONGOING_EVENT keeps the notification from being swiped away; it stays until
			        // it is cancelled under alarm.id.
			        n.flags |= Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_ONGOING_EVENT;
			        n.defaults |= Notification.DEFAULT_LIGHTS;
			
			        NotificationManager nm = getNotificationManager(context);
			        nm.notify(alarm.id, n);
            }

        } catch (Exception e) {
        	// Failures end the broadcast after logging only; the DAO is still closed below.
        	Log.error("Error :"+e.toString()); 
        }finally{
        	if(dao != null)
        		dao.close();
        }
    }

}
