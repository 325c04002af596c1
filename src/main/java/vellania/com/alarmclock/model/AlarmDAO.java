/*
 * Runs the alarm queries over the alarms table, each joining data_item twice to add the sound and
 * image path and title for an alarm. queryAlarms and queryEnabledOrSnoozed return open cursors
 * that the caller must close. getAlarm reads one row into an Alarm and closes its own cursor.
 */
package vellania.com.alarmclock.model;

import android.content.Context;
import android.database.Cursor;

import vellania.com.alarmclock.Alarm;
import vellania.com.databases.DatabaseType;
import vellania.com.databases.SQLiteDAO;

import java.util.Calendar;

public class AlarmDAO extends SQLiteDAO{
	
	public AlarmDAO(Context context, DatabaseType type) {
		super(context, type);
	}
	
	public Cursor queryAlarms(){
		// Inner joins drop any alarm whose sound or image id has no matching data_item row.
		final String FROM_SQL = "alarms al inner join (select di1._id as id, di1.path as sound_path, di1.title as sound_title from data_item di1) t1 on (al.sound = t1.id)" +
					" inner join (select di2._id as id, di2.path as image_path, di2.title as image_title from data_item di2) t2 on (al.image = t2.id)";
		final String SELECT_SQL = "select al.*, t1.sound_path, t2.image_path, t1.sound_title, t2.image_title, " + "al.create_date" + " from " +FROM_SQL;
		// Lists only type 0 alarms, sorted by hour and then by minutes.
		String strsql = SELECT_SQL + " where al."+"type" +"="+0 +" order by al.hour, al.minutes ASC";
		
		return database.rawQuery(strsql, null);
	}
	
	public Cursor queryActiveAlarms(Context context){ 
		
		// The context argument is not used.
		return queryEnabledOrSnoozed();
	}
	
	
	public Alarm getAlarm(int alarmId){
		final String FROM_SQL = "alarms al inner join (select di1._id as id, di1.path as sound_path, di1.title as sound_title from data_item di1) t1 on (al.sound = t1.id)" +
				" inner join (select di2._id as id, di2.path as image_path, di2.title as image_title from data_item di2) t2 on (al.image = t2.id)";
	final String SELECT_SQL = "select al.*, t1.sound_path, t2.image_path, t1.sound_title, t2.image_title, " + "al.create_date" + " from " +FROM_SQL;
	String strsql = SELECT_SQL + " where al."+"_id" +" = "+alarmId;
	Cursor cursor =null;
	Alarm alarm = null;
	try {
		cursor = database.rawQuery(strsql, null);
		if (cursor != null){
			if (cursor.moveToFirst()) {
				// Returns null when no row matches or the query throws; the exception is only
				// printed, and the cursor is closed in finally.
				alarm = new Alarm(cursor);
			}
		}
	} catch (Exception e) {
		e.printStackTrace();
	}finally{
		if (cursor !=null && cursor.isClosed() == false){
			cursor.close();
		}
	}
	return alarm;
}
	public Cursor queryEnabledOrSnoozed(){
		String FROM_SQL = "alarms al inner join (select di1._id as id, di1.path as sound_path, di1.title as sound_title from data_item di1) t1 on (al.sound = t1.id)" +
		" inner join (select di2._id as id, di2.path as image_path, di2.title as image_title from data_item di2) t2 on (al.image = t2.id)";
		String SELECT_SQL ="select al.*, t1.sound_path, t2.image_path, t1.sound_title, t2.image_title, " + "al.create_date" + " from " +FROM_SQL;	
		
		// A row matches if any of the three conditions holds; the snooze test compares against now
		// plus 100 ms, so with now at 1,000,000 an is_snooze of 1,000,050 is left out and
		// 1,000,101 is kept.
		String strsql = SELECT_SQL + " where al."+"enabled" +"=1 or " +	"al."+"is_snooze"+">"+(Calendar.getInstance().getTimeInMillis()+100) +" or type="+1 +" order by al.hour, al.minutes ASC";
		return database.rawQuery(strsql , null);
	}

}
