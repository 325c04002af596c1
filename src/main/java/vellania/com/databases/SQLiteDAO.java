/*
 * Base for DAOs: each instance opens its own AlarmDBHelper and keeps one readable or writable
 * handle for subclasses, and callers release it with close.
 */
package vellania.com.databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public abstract class SQLiteDAO {
	private AlarmDBHelper dbHelper;
	protected SQLiteDatabase database;
	
	public SQLiteDAO(Context ctx, DatabaseType dbType) {
		dbHelper = new AlarmDBHelper(ctx);
		
		// A DatabaseType other than these two leaves database null, and getDatabase then returns
		// null.
		switch (dbType) {
		case READABLE:
			database = dbHelper.getReadableDatabase();
			break;
		case WRITABLE:
			database = dbHelper.getWritableDatabase();
			break;
		}
	}
	
	/**
	 * The null checks let close run even when construction left database null.
	 */
	public final void close() {
		if (database != null) database.close();
		if (dbHelper != null) dbHelper.close();
	}
	
	public final SQLiteDatabase getDatabase() {
		return database;
	}
}
