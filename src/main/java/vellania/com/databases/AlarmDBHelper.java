/*
 * Opens the SQLite file "alarms.db" at schema version 5 and creates five tables: alarms,
 * data_group, data_item, tweet and package. On first creation it also runs
 * CommonUtil.addKanaEnColumn on the new database and starts a CopyDefaultDataToSdCard task with
 * the stored context. Any version change drops every table and rebuilds them, so stored rows do
 * not survive an upgrade.
 */
package vellania.com.databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import vellania.com.cms.worker.CopyDefaultDataToSdCard;
import vellania.com.util.CommonUtil;

public class AlarmDBHelper extends SQLiteOpenHelper {
	/**
	 * Kept only so onCreate can pass it to CopyDefaultDataToSdCard.
	 */
	private Context context;

    public AlarmDBHelper(Context context) {
        // Changing this version number makes SQLiteOpenHelper call onUpgrade on devices holding an
        // older file, which erases all stored rows.
        super(context, "alarms.db", null, 5);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The type and is_snooze columns default to 0 when an insert leaves them out.
        db.execSQL("CREATE TABLE alarms ("
                   + "_id INTEGER PRIMARY KEY,"
                   + "hour INTEGER, "
                   + "minutes INTEGER, "
                   + "daysofweek INTEGER, "
                   + "alarmtime INTEGER, "
                   + "enabled INTEGER, "
                   + "vibrate INTEGER, "
                   + "message TEXT, "
                   + "sound INTEGER, "
                   + "type INTEGER default 0, "
                   + "note TEXT, "
                   + "daysofmonth TEXT, "
                   + "snooze INTEGER,"
                   + "dow_wom TEXT,"
                   + "image INTEGER,"
                   + "create_date DOUBLE,"
                   + "is_snooze INTEGER default 0"
                   + ");");

        db.execSQL("CREATE TABLE data_group ("
        		+ "_id INTEGER PRIMARY KEY,"
        		+ "path TEXT,"
        		+ "description TEXT,"
        		+ "screen_name TEXT,"
        		+ "name TEXT,"
        		+ "group_order INTEGER"
        		+ ");");
        
        db.execSQL("CREATE TABLE data_item ("
        		+ "_id INTEGER PRIMARY KEY,"
        		+ "group_id INTEGER,"
        		+ "package_id INTEGER,"
        		+ "title TEXT,"
        		+ "path TEXT,"
        		+ "type INTEGER,"
        		+ "item_order INTEGER"
        		+ ");");

        db.execSQL("CREATE TABLE tweet ("
        		+ "_id INTEGER PRIMARY KEY,"
        		+ "name TEXT,"
        		+ "screen_name TEXT,"
        		+ "status TEXT,"
        		+ "tweet_id LONG, "
        		+ "date INTEGER,"
        		+ "image_url TEXT, "
        		+ "group_id INTEGER"
        		+ ");");
        
        // purchase_status defaults to 0 for rows inserted without it.
        db.execSQL("CREATE TABLE package ("
        		+ "_id INTEGER PRIMARY KEY,"
        		+ "sku_id TEXT, "
        		+ "name TEXT,"
        		+ "description TEXT,"
        		+ "price TEXT,"
        		+ "image_path TEXT,"
        		+ "zip_name TEXT,"
        		+ "meta_file_name TEXT,"
        		+ "receipt_id TEXT,"
        		+ "signature TEXT,"
        		+ "group_id INTEGER,"
        		+ "purchase_status INTEGER DEFAULT 0,"
        		+ "create_date TEXT,"
        		+ "update_date TEXT,"
        		+ "publish_date TEXT"
        		+ ");");

        // Runs only after all five CREATE statements, inside the same onCreate call, so it works
        // on the finished schema.
        CommonUtil.addKanaEnColumn(db);
        
        // This task also starts after every upgrade, because onUpgrade ends by calling onCreate.
        new CopyDefaultDataToSdCard(context).execute();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // oldVersion and newVersion are not read, so any version step wipes alarms, groups, items,
        // tweets and packages instead of migrating them.
        db.execSQL("DROP TABLE IF EXISTS alarms");
        db.execSQL("DROP TABLE IF EXISTS data_group");
        db.execSQL("DROP TABLE IF EXISTS data_item");
        db.execSQL("DROP TABLE IF EXISTS tweet");
        db.execSQL("DROP TABLE IF EXISTS package");
        
        // Recreating goes through onCreate, which reruns the addKanaEnColumn step and the copy
        // task.
        onCreate(db);
    }
}
