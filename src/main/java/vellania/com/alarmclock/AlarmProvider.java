/*
 * Inserts, updates and deletes rows of the alarms table, notifying observers of the affected URI
 * after each change. Update and delete turn a URI that ends in a row id into an "_id=?" condition
 * joined to the caller's where clause. The caller's arguments move up one place so that the id
 * binds first.
 */
package vellania.com.alarmclock;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import vellania.com.databases.AlarmDBHelper;

/**
 * Writes the alarms table behind Alarm.Columns.CONTENT_URI; Alarms reads it back through AlarmDAO,
 * so there is no query here.
 */
public class AlarmProvider extends ContentProvider {
    private AlarmDBHelper mOpenHelper;

    @Override
    public boolean onCreate() {
        mOpenHelper = new AlarmDBHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long rowId = mOpenHelper.getWritableDatabase().insert("alarms", null, values);
        // SQLiteDatabase.insert returns -1 on failure, and no change is reported then.
        if (rowId < 0) {
            return null;
        }
        // Observers are told about the new row's own URI, not the URI passed in.
        Uri newUri = ContentUris.withAppendedId(Alarm.Columns.CONTENT_URI, rowId);
        getContext().getContentResolver().notifyChange(newUri, null);
        return newUri;
    }

    @Override
    public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
        String[] args = whereArgs(uri, where, whereArgs);
        int count = mOpenHelper.getWritableDatabase().update("alarms", values, where(uri, where), args);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        String[] args = whereArgs(uri, where, whereArgs);
        int count = mOpenHelper.getWritableDatabase().delete("alarms", where(uri, where), args);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /** content://.../alarm/# names one row; an empty where adds no condition. */
    private static String where(Uri uri, String where) {
        boolean hasWhere = where != null && where.length() > 0;
        // A URI without an id segment passes the caller's where through untouched.
        if (uri.getPathSegments().size() < 2) {
            return hasWhere ? where : null;
        }
        // Example: .../alarm/5 with where "enabled=?" becomes "_id=? AND (enabled=?)"; the
        // parentheses keep an OR in the caller's clause from getting round the id check.
        return hasWhere ? "_id=? AND (" + where + ")" : "_id=?";
    }

    private static String[] whereArgs(Uri uri, String where, String[] whereArgs) {
        if (uri.getPathSegments().size() < 2) {
            return whereArgs;
        }
        // The caller's arguments are dropped when the where is empty, since there is no
        // placeholder to take them; with .../alarm/5, where "enabled=?" and args ["1"], the result
        // is ["5", "1"].
        boolean hasArgs = where != null && where.length() > 0 && whereArgs != null;
        String[] args = new String[hasArgs ? whereArgs.length + 1 : 1];
        args[0] = String.valueOf(ContentUris.parseId(uri));
        if (hasArgs) {
            System.arraycopy(whereArgs, 0, args, 1, whereArgs.length);
        }
        return args;
    }
}
