/*
 * Keeps the alarm rows in the content provider in step with a single pending AlarmManager
 * broadcast. Updating, deleting, enabling and snoozing each write the row and then call
 * rescheduleNextAlarm. It schedules either the snoozed alarm kept in the "AlarmClock" preferences
 * or the enabled alarm with the earliest time, and packs it as parcel bytes into the broadcast
 * AlarmReceiver reads. computeAlarmCalendar finds the next trigger from a date list (daysofmonth),
 * day-of-week and week-of-month pairs (dow_wom), or hour, minute and DaysOfWeek. Stored alarmtime
 * is 0 for a date list or weekly repeat, so those times are recomputed at each reschedule.
 */
package vellania.com.alarmclock;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.provider.Settings;
import android.text.format.DateFormat;

import vellania.com.alarmclock.model.AlarmDAO;
import vellania.com.util.singleton.SaveData;

import java.util.Calendar;
import java.util.Date;

public class Alarms {

    /**
     * Updates the alarm row and reschedules the alarms.
     * 
     * @return the next trigger time in millis
     */
    public static long updateAlarm(Context context, int id, boolean enabled, int hour, int minutes, Alarm.DaysOfWeek daysOfWeek, boolean vibrate, String label, int sound, int type, String note, String daysofmonth, boolean snooze, String dow_wom, int image, AlarmDAO dao) {
        ContentValues values = new ContentValues(8);
        ContentResolver resolver = context.getContentResolver();
        // alarmtime is stored only for one-off schedules: a single date, any dow_wom value, or no
        // repeat days. A date list or a weekly repeat keeps 0, which rescheduleNextAlarm reads as
        // "compute now".
        long time = 0;
        if(daysofmonth != null && !daysofmonth.equals("")){
        	if(!daysofmonth.contains(",")){
                time = computeAlarmCalendar(hour, minutes, daysOfWeek, daysofmonth, dow_wom).getTimeInMillis();
        	}
        }else if(dow_wom != null && !dow_wom.equals("")){
            time = computeAlarmCalendar(hour, minutes, daysOfWeek, daysofmonth, dow_wom).getTimeInMillis();
        }else{
        	if(!daysOfWeek.isRepeatSet()){
                time = computeNextAlarmCalendar(hour, minutes, daysOfWeek).getTimeInMillis();	        		
        	}
        }
        values.put("alarmtime", time);

        values.put("enabled", enabled ? 1 : 0);
        values.put("hour", hour);
        values.put("minutes", minutes);
        values.put("daysofweek", daysOfWeek.getCoded());
        values.put("vibrate", vibrate);
        values.put("message", label);
        values.put("sound", sound);
        values.put("type", type);
        values.put("note", note);
        values.put("daysofmonth", daysofmonth);
        values.put("snooze", snooze);
        values.put("dow_wom", dow_wom);
        values.put("image", image);
        
        resolver.update(ContentUris.withAppendedId(Alarm.Columns.CONTENT_URI, id), values, null, null);

        // Computed separately from the stored value so callers get a real next time even when
        // alarmtime was left at 0.
        long timeInMillis = computeAlarmCalendar(hour, minutes, daysOfWeek, daysofmonth, dow_wom).getTimeInMillis();
		
        if (enabled) {
            SharedPreferences prefs = context.getSharedPreferences(
                    "AlarmClock", Context.MODE_PRIVATE);
            // The snooze index from SaveData picks an entry of R.array.snooze_time that is parsed
            // as whole minutes. Example: with a 10 minute entry, an enabled alarm due 5 minutes
            // from now clears the pending snooze so the alarm itself fires.
            int snoozeTime = Integer.parseInt(context.getResources().getStringArray(R.array.snooze_time)[SaveData.getInstance(context).getSnooze()]);

	        // Clear the snooze if the alarm is due within the snooze interval
            if(timeInMillis < System.currentTimeMillis() + ((snoozeTime) * 60000))
            	clearSnooze(context, prefs);
        }

        // Reschedule the alarms.
        rescheduleNextAlarm(context, dao);
        
        return timeInMillis;
	}
	
    /**
     * Only hour and create_date are set; the returned Uri identifies the new row for later
     * updateAlarm calls.
     */
    public static Uri insertAlarm(ContentResolver cr){
    	ContentValues values = new ContentValues();
    	values.put("hour", 8);
    	values.put("create_date", Calendar.getInstance().getTimeInMillis());
        return cr.insert(Alarm.Columns.CONTENT_URI, values);
    }
    
    /**
     * Considers only the hour, minute and weekly repeat, never the date or dow_wom schedules.
     */
    public static String getNextAlarmText(Context context, int hour, int minute, Alarm.DaysOfWeek daysOfWeek) {
    	return formatAlarmTime(context, computeNextAlarmCalendar(hour, minute, daysOfWeek));
    }
    
    /**
     * Picks the schedule in the same order as computeAlarmCalendar: date list or single date
     * first, then dow_wom, then the weekly repeat.
     */
    public static String getNextAlarmTextFor(Context context, int hour, int minute, Alarm.DaysOfWeek daysOfWeek, String daysofmonth, String dow_wom){
    	Calendar calendar = null;
        if(daysofmonth != null && !daysofmonth.equals("")){
    		calendar = computeAlarmCalendar(hour, minute, daysOfWeek, daysofmonth, dow_wom);
        }else if(dow_wom != null && !dow_wom.equals("")){
    		calendar = computeAlarmCalendar(hour, minute, daysOfWeek, daysofmonth, dow_wom);
    	}else{
    		calendar = computeNextAlarmCalendar(hour, minute, daysOfWeek);
    	}
    	
    	return formatAlarmTime(context, calendar);
    }
    
    public static String formatAlarmTime(Context context, Calendar calendar) {
        String datetimeFormat = "h:mm aa";
        if(use24HourFormat(context)){
        	datetimeFormat = "kk:mm";
        }

        // A null calendar gives an empty string instead of a formatted time.
        return calendar == null ? "" : (String)DateFormat.format(datetimeFormat, calendar);
    }

    /**
     * Given a hour, minute, and DaysOfWeek, compute the DateTime of the
     * next Alarm to be triggered.
     **/
    private static Calendar computeNextAlarmCalendar(int hour, int minute, Alarm.DaysOfWeek daysOfWeek) {
        // Example: at 14:30 an alarm for 07:00, or for 14:30 itself since an equal minute counts
        // as passed, moves to tomorrow at 07:00:00.000. getDaysToNextAlarm then adds days when the
        // result is greater than 0.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());

        int nowHour = c.get(Calendar.HOUR_OF_DAY);
        int nowMinute = c.get(Calendar.MINUTE);

        // if alarm is behind current time, advance one day
        if (hour < nowHour  || (hour == nowHour && minute <= nowMinute)) {
            c.add(Calendar.DAY_OF_YEAR, 1);
        }
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        
        int addDays = daysOfWeek.getDaysToNextAlarm(c);
        if (addDays > 0){ 
        	c.add(Calendar.DAY_OF_WEEK, addDays);
        }
        return c;
    }
    
    /**
     * Starts from today, or tomorrow if the time has passed, at hour:minute with zero seconds. A
     * date or dow_wom schedule then overrides the day; with neither, the weekly computation is
     * used.
     */
    private static Calendar computeAlarmCalendar(int hour, int minute, Alarm.DaysOfWeek daysOfWeek, String daysofmonth, String dow_wom){
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());

        int nowHour = c.get(Calendar.HOUR_OF_DAY);
        int nowMinute = c.get(Calendar.MINUTE);

        // if alarm is behind current time, advance one day
        if (hour < nowHour  || (hour == nowHour && minute <= nowMinute)) {
            c.add(Calendar.DAY_OF_YEAR, 1);
        }
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);

        if(daysofmonth != null && !daysofmonth.equals("")){
        	if(!daysofmonth.contains(",")){
        		// A single date is split on '-' as year, month and day; the month is made 0-based
        		// and the time of day is kept. The day-ahead step above is overridden, so a date
        		// already passed gives a past time.
        		String[] dateParts = daysofmonth.split("-");
        		c.set(Calendar.YEAR, Integer.valueOf(dateParts[0])); // year
        		c.set(Calendar.MONTH, Integer.valueOf(dateParts[1])-1); // month index (from 0 to 11)
        		c.set(Calendar.DAY_OF_MONTH, Integer.valueOf(dateParts[2])); // day_of_month (from 1 to 31)           
        	}else{
        		// Each listed date is set at hour:minute, and the earliest one strictly after now
        		// is kept.
        		Calendar calendar = Calendar.getInstance();
        		long nowInMillis = calendar.getTimeInMillis();
        		String[] arrVal = daysofmonth.split(",");
        		
        		// Find the closest upcoming date
            	Calendar temp = Calendar.getInstance();
            	// The search starts from a far-future year so any real candidate is smaller. If no
            	// listed date lies ahead, that far value is returned unchanged.
            	temp.set(Calendar.YEAR, 99999);
            	long smallerVal = temp.getTimeInMillis();
            	for (String day : arrVal) {
            		temp = Calendar.getInstance();
            		temp.setTimeInMillis(System.currentTimeMillis());
            		temp.set(Calendar.HOUR_OF_DAY, hour);
            		temp.set(Calendar.MINUTE, minute);
            		temp.set(Calendar.SECOND, 0);
            		temp.set(Calendar.MILLISECOND, 0);
            		
            		String[] dateParts = day.split("-");
            		temp.set(Calendar.YEAR, Integer.valueOf(dateParts[0])); // year
            		temp.set(Calendar.MONTH, Integer.valueOf(dateParts[1])-1); // month index (from 0 to 11)
            		temp.set(Calendar.DAY_OF_MONTH, Integer.valueOf(dateParts[2])); // day_of_month (from 1 to 31)   

            		long tempInMillis = temp.getTimeInMillis();
					if( tempInMillis > nowInMillis && (tempInMillis < smallerVal)){
	        				smallerVal = tempInMillis;
	    			}
            	}
            	calendar = Calendar.getInstance();
            	calendar.setTimeInMillis(smallerVal);
            	return calendar;
        	}
        }else if(dow_wom != null && !dow_wom.equals("")){
        	if(!dow_wom.contains(",")){
        		//7-1,4-2
        		long nowInMillis = Calendar.getInstance().getTimeInMillis();
        		// The first part sets DAY_OF_WEEK and the second WEEK_OF_MONTH, and Calendar
        		// resolves them within the calendar's current month.
        		String[] d_w_m = dow_wom.split("-");
        		c.set(Calendar.DAY_OF_WEEK, Integer.valueOf(d_w_m[0]));
        		c.set(Calendar.WEEK_OF_MONTH, Integer.valueOf(d_w_m[1]));
        		
        		// If the resolved day is not after now, the month is advanced by one and the same
        		// weekday and week are set again.
        		if(c.getTimeInMillis() <= nowInMillis){
        			// Move to next month
            		c.add(Calendar.MONTH, 1);
            		c.set(Calendar.DAY_OF_WEEK, Integer.valueOf(d_w_m[0]));
            		c.set(Calendar.WEEK_OF_MONTH, Integer.valueOf(d_w_m[1]));
        		}
        	}else{
        		Calendar calendar = Calendar.getInstance();
        		long nowInMillis = calendar.getTimeInMillis();
        		String[] arrVal = dow_wom.split(",");
        		// Find the closest upcoming day
            	Calendar temp = Calendar.getInstance();
            	temp.set(Calendar.YEAR, 99999);
            	long smallerVal = temp.getTimeInMillis();
            	// Stays true only if none of the pairs resolves to a time after now in the current
            	// month.
            	boolean noneLeftThisMonth = true;
            	for (String Dow_wom : arrVal) {
            		temp = Calendar.getInstance();
            		temp.setTimeInMillis(System.currentTimeMillis());
            		temp.set(Calendar.HOUR_OF_DAY, hour);
            		temp.set(Calendar.MINUTE, minute);
            		temp.set(Calendar.SECOND, 0);
            		temp.set(Calendar.MILLISECOND, 0);
            		
            		String[] d_w_m = Dow_wom.split("-");
            		temp.set(Calendar.DAY_OF_WEEK, Integer.valueOf(d_w_m[0]));// dow
            		temp.set(Calendar.WEEK_OF_MONTH, Integer.valueOf(d_w_m[1])); 

            		long tempInMillis= temp.getTimeInMillis();
					if( tempInMillis > nowInMillis && (tempInMillis < smallerVal)){
	        				smallerVal = tempInMillis;
	        				noneLeftThisMonth = false;
	    			}
            	}
            	calendar = Calendar.getInstance();
            	if(noneLeftThisMonth){
                	// Second pass: every pair is resolved again one month ahead, and the earliest
                	// future time among them wins.
                	for (String Dow_wom : arrVal) {
                		temp = Calendar.getInstance();
                		temp.setTimeInMillis(System.currentTimeMillis());
                		// Move to next month
                		temp.add(Calendar.MONTH, 1);
                		temp.set(Calendar.HOUR_OF_DAY, hour);
                		temp.set(Calendar.MINUTE, minute);
                		temp.set(Calendar.SECOND, 0);
                		temp.set(Calendar.MILLISECOND, 0);
                		
                		String[] d_w_m = Dow_wom.split("-");
                		temp.set(Calendar.DAY_OF_WEEK, Integer.valueOf(d_w_m[0]));// dow
                		temp.set(Calendar.WEEK_OF_MONTH, Integer.valueOf(d_w_m[1])); 

                		long tempInMillis= temp.getTimeInMillis();
    					if( tempInMillis > nowInMillis && (tempInMillis < smallerVal)){
    	        				smallerVal = tempInMillis;
    	    			}
                	}
                	// If closest dow_wom is in next month, move calendar to next month
                	calendar.setTimeInMillis(smallerVal);
                	return calendar;
            	}else{
            		calendar.setTimeInMillis(smallerVal);
            		return calendar;
            	}
        	}
        }else{
        	// Neither a date nor dow_wom is given, so the weekly repeat computation decides the
        	// day.
        	c = computeNextAlarmCalendar(hour, minute, daysOfWeek);
        }
        return c;
    }

    /**
     * Clears the snooze if it belongs to the given alarm.
     */
    static void cancelSnoozeIfMatches(Context context, int id){
    	SharedPreferences prefs = context.getSharedPreferences(
                "AlarmClock", Context.MODE_PRIVATE);
        // -1 marks that no snooze is stored; a snooze for a different alarm is left alone.
        int snoozeId = prefs.getInt("snooze_id", -1);
        if (snoozeId != -1) {
        	if (snoozeId == id) {
        		clearSnooze(context, prefs);
        	}
        }
    }
    
    /** This is called to snooze at the given alarmId and the snooze minutes */
    public static void snoozeAlarm(Context context, int alarmId, int snoozeIndex, AlarmDAO dao) {
    	SharedPreferences prefs = context.getSharedPreferences(
                "AlarmClock", Context.MODE_PRIVATE);
    	
    	// An alarmId of -1 is the cancel request from AlarmReceiver's "cancel_snooze" branch.
    	if (alarmId == -1) {
    		clearSnooze(context, prefs);
    	} else {
	        SharedPreferences.Editor ed = prefs.edit();
	        ed.putInt("snooze_id", alarmId);
	        // The snooze index is stored, and the line below reads it back to find the minutes.
	        SaveData.getInstance(context).setSnooze(snoozeIndex);
	        ed.commit();
	
	        // Example: if the chosen entry is 10, the snooze fires 600000 ms from now. The time
	        // goes both to the preferences and to the row's is_snooze column.
	        int snoozeTime = Integer.parseInt(context.getResources().getStringArray(R.array.snooze_time)[SaveData.getInstance(context).getSnooze()]);
	        long time = System.currentTimeMillis() + (snoozeTime * 60000);
	        prefs.edit().putLong("snooze_time", time).commit();
	        
        	ContentResolver cr = context.getContentResolver();

    		ContentValues values = new ContentValues(1);
    		values.put("is_snooze", time);
    		cr.update(ContentUris.withAppendedId(Alarm.Columns.CONTENT_URI, alarmId), values, null, null);
    	}

        // With snooze_id stored, rescheduleNextAlarm schedules this alarm at the snooze time ahead
        // of all others.
        rescheduleNextAlarm(context, dao);
    }

    /**
     * Deletes the alarm from the database.
     * @param context
     * @param id
     */
    public static void deleteAlarm(Context context, int id, AlarmDAO dao) {
        // The snooze is cleared before the delete so rescheduleNextAlarm does not look up the
        // removed id as the snoozed alarm.
        ContentResolver contentResolver = context.getContentResolver();
        cancelSnoozeIfMatches(context, id);
        contentResolver.delete(ContentUris.withAppendedId(Alarm.Columns.CONTENT_URI, id), "", null);

        rescheduleNextAlarm(context, dao);
    }
    
    /**
     * Enables/disables alarm in the database.
     * @param context
     * @param id
     * @param enabled
     */
    public static void setAlarmEnabled(Context context, int id, boolean enabled, AlarmDAO dao) {
        // Read before any write so updateAlarmEnabled works from the stored hour, minutes and
        // schedule.
        Alarm alarm = dao.getAlarm(id);
        // A disabled alarm keeps no pending snooze, neither in the preferences nor in its row.
        if (!enabled) {
            cancelSnoozeIfMatches(context, id);
            clearSnoozeFlag(context, alarm);
        }
        updateAlarmEnabled(context, alarm, enabled);
        rescheduleNextAlarm(context, dao);
    }
    
    

    /**
     * Clears the snooze state and its notification.
     * @param context
     * @param prefs
     */
    private static void clearSnooze(Context context, SharedPreferences prefs) {
        // The snooze notification was posted under the alarm's id, so the stored snooze_id is used
        // to cancel it.
        int snoozeId = prefs.getInt("snooze_id", -1);
        if (snoozeId != -1) {
	        // Clear the snooze notification
	        NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
	        nm.cancel(snoozeId);
        }
        
        SharedPreferences.Editor ed = prefs.edit();
        ed.remove("snooze_id");
        ed.remove("snooze_time");
        // commit writes synchronously, so a rescheduleNextAlarm that runs next reads no snooze.
        ed.commit();
    }
    
    /** Clear snooze flag 
	 * 
	 * @param context
	 * @param alarm
	 */
	public static void clearSnoozeFlag(Context context, Alarm alarm){
    	ContentResolver cr = context.getContentResolver();

		ContentValues values = new ContentValues(1);
		// 0 in is_snooze marks the row as not snoozed; snoozeAlarm writes the snooze wake time
		// here.
		values.put("is_snooze", 0);
		// To turn off snooze flag
		cr.update(ContentUris.withAppendedId(Alarm.Columns.CONTENT_URI, alarm.id), values, null, null);
	}

    @SuppressWarnings("deprecation")
	@SuppressLint("Recycle")private static void scheduleAlarm(Context context, Alarm alarm, long millis) {
        AlarmManager am =
                (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmClockIntent = new Intent("vellania.com.alarmclock.ALARM_ALERT");

        // Pass the whole alarm as raw parcel data to AlarmReceiver.
        Parcel parcel = Parcel.obtain();
        // The Alarm is sent as marshalled bytes under "intent.extra.alarm_raw"; AlarmReceiver
        // unmarshals them under the same key.
        alarm.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // create the byte array
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        alarmClockIntent.putExtra("intent.extra.alarm_raw", bytes);
        
        PendingIntent sender = PendingIntent.getBroadcast(context, 0,
                alarmClockIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        am.set(AlarmManager.RTC_WAKEUP, millis, sender);
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(millis));

        // The weekday and time of the scheduled trigger are written for widgets, in 12-hour or
        // 24-hour form to match the device setting.
        String datetimeFormat = "E h:mm:ss aa";
        if(use24HourFormat(context)){
        	datetimeFormat = "E k:mm";
        }
        String timeString = c == null ? "" : (String)DateFormat.format(datetimeFormat, c);
        setNextAlarmFormatted(context, timeString);
    }

    private static void updateAlarmEnabled(Context context, Alarm alarm, boolean enabled){
    		ContentResolver cr = context.getContentResolver();
    		ContentValues values = new ContentValues(2);
    		// Disabling writes only enabled = 0 and leaves the stored alarmtime as it was.
    		values.put("enabled", enabled ? 1 : 0);
    		//set alarm time in milis
    		if(enabled){
    			// Same rule as updateAlarm: a date list or weekly repeat stores 0 and every other
    			// schedule stores its computed next time.
    			long time = 0;
    			String daysOfMonth = alarm.daysOfMonth;
    			if(daysOfMonth != null && !daysOfMonth.equals("")){
    				if(!daysOfMonth.contains(",")){
    					time = computeAlarmCalendar(alarm.hour, alarm.minutes, alarm.daysOfWeek, alarm.daysOfMonth, alarm.dowWom).getTimeInMillis();
    				}
    			}else if(alarm.dowWom != null && !alarm.dowWom.equals("")){
    				time = computeAlarmCalendar(alarm.hour, alarm.minutes, alarm.daysOfWeek, alarm.daysOfMonth, alarm.dowWom).getTimeInMillis();
    			}else{
    				if(!alarm.daysOfWeek.isRepeatSet()){
    					time = computeNextAlarmCalendar(alarm.hour, alarm.minutes, alarm.daysOfWeek).getTimeInMillis();
    				}
    			}
    			values.put("alarmtime", time);
    		}
    		// save to database
    		cr.update(ContentUris.withAppendedId(Alarm.Columns.CONTENT_URI, alarm.id), values, null, null);
    }
    
    /**
     * Disables alarms whose scheduled time has already passed.
     */
    public static void disableExpiredAlarms(Context context, AlarmDAO dao){
    	// Only alarms with a nonzero stored time before now are disabled; a time of 0 means the
    	// time is computed later, so it is skipped.
    	Cursor cursor = dao.queryEnabledOrSnoozed();
		long now = System.currentTimeMillis();
    	if(cursor.moveToFirst()){
    		// Get all alarm
    		do{
    			Alarm alarm = new Alarm(cursor);
    			if(alarm.time != 0 && alarm.time < now){
    				updateAlarmEnabled(context, alarm, false);
    			}
    		}while(cursor.moveToNext());
    	}
    	
    	// dismiss cursor
    	cursor.close();
    }

    /**
     * Save time of the next alarm, as a formatted string, into the system
     * setting so widgets can see it.
     */
    private static void setNextAlarmFormatted(Context context, String timeString) {
    	Settings.System.putString(context.getContentResolver(), 
				Settings.System.NEXT_ALARM_FORMATTED, timeString);
    }

    public static boolean use24HourFormat(Context context){
        return DateFormat.is24HourFormat(context);
    }

    /**
     * Schedules the snoozed alarm if there is one, otherwise the next
     * enabled alarm; cancels the pending alert when nothing is left.
     */
    public static void rescheduleNextAlarm(final Context context, AlarmDAO dao){
    	// Use existing snooze value or compute snooze minutes
        SharedPreferences prefs = context.getSharedPreferences(
                "AlarmClock", Context.MODE_PRIVATE);
        // A pending snooze overrides every alarm. It keeps the wake time snoozeAlarm stored.
        int id = prefs.getInt("snooze_id", -1);
    	// True once the snoozed alarm has been scheduled, which skips the search for the earliest
    	// enabled alarm.
    	boolean isTheReSchedule = false;
        if(id != -1){
        	int snoozeTime = Integer.parseInt(context.getResources().getStringArray(R.array.snooze_time)[SaveData.getInstance(context).getSnooze()]);
        	// The stored snooze_time is used; only when it is missing does the current snooze
        	// length from now serve instead.
        	long time = prefs.getLong("snooze_time", System.currentTimeMillis() + (snoozeTime * 60000));
        	Alarm alarm = dao.getAlarm(id);
        	// The alarm's own time is replaced by the snooze time so the scheduled parcel and the
        	// displayed time both carry it.
        	alarm.time = time;
        	scheduleAlarm(context, alarm, time);
        	isTheReSchedule = true;
        }
        
        if(!isTheReSchedule){	
        	// Set alarm time in milis.
        	Alarm nextAlarm = null;
        	// Minimum search over enabled or snoozed rows; on equal times the first row read is
        	// kept.
        	long minTime = Long.MAX_VALUE;
        	long now = System.currentTimeMillis();
        	Cursor cursor = dao.queryEnabledOrSnoozed();
         	if(cursor != null){
        		if(cursor.moveToFirst()) {
        			do{
        				Alarm alarm = new Alarm(cursor);
        				if(alarm.time == 0){
    						// A 0 alarmtime, from a date list or a weekly repeat, is computed from
    						// the schedule on every reschedule.
    						alarm.time = computeAlarmCalendar(alarm.hour, alarm.minutes, alarm.daysOfWeek, alarm.daysOfMonth, alarm.dowWom).getTimeInMillis();
        				}else{
            				if(alarm.time < now){
                    			// Disable the expired alarm
            					updateAlarmEnabled(context, alarm, false);
            					// In a do-while, continue jumps to the moveToNext condition, so
            					// the loop goes on with the next row and the expired alarm is
            					// never chosen.
            					continue;
            				}
        				}
		    			if(alarm.time < minTime){
		    				minTime = alarm.time;
		    				nextAlarm = alarm;
		    			}
        			}while(cursor.moveToNext());
        		}
        		cursor.close();
        	}
        	
        	if(nextAlarm != null){
	        	scheduleAlarm(context, nextAlarm, nextAlarm.time);
        	}else{
		        // No alarm active, cancel the pending alert
			    Intent alarm = new Intent("vellania.com.alarmclock.ALARM_ALERT");
	            // Same action and request code 0 as scheduleAlarm, so this PendingIntent matches
	            // the pending one regardless of extras and cancels it.
	            PendingIntent as = PendingIntent.getBroadcast(context, 0, alarm , PendingIntent.FLAG_CANCEL_CURRENT);
	            AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
	            am.cancel(as);
	            // With nothing scheduled, the next-alarm text that widgets read is set to empty.
	            setNextAlarmFormatted(context, "");
	    	}
        }
    }
}
