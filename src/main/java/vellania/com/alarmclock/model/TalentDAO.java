/*
 * Reads and writes rows of the data_group table through the inherited database handle, mapping
 * each row to and from a Talent. Writes build ContentValues and return SQLite's row id or
 * affected-row count, or -1 when an exception is caught. Reads run raw SQL, copy the first row or
 * every row into Talent objects, and close the cursor in a finally block. Every method prints and
 * swallows exceptions, so callers see failure only as -1, false, null or an empty list. Wherever
 * order matters, groups sort by group_order and then _id.
 */
package vellania.com.alarmclock.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import vellania.com.databases.DatabaseType;
import vellania.com.databases.SQLiteDAO;
import vellania.com.entity.Talent;

import java.util.ArrayList;
import java.util.List;

/**
 * Column mapping used by every method: Talent's talentId is the _id column, note is description
 * and groupId is group_order; the other fields share their column's name.
 */
public class TalentDAO extends SQLiteDAO {

    public TalentDAO(Context context, DatabaseType databaseType) {
        super(context, databaseType);
    }

    /**
     * Inserts one group under the _id taken from the Talent, so the caller chooses the key.
     * SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, for example when
     * that _id is already present.
     */
    public final long insertTalent(Talent talent) {
        long number = -1;

        try {
            ContentValues values = new ContentValues();
            values.put("_id", talent.getTalentId());
            values.put("path", talent.getPath());
            values.put("description", talent.getNote());
            values.put("screen_name", talent.getScreenName());
            values.put("name", talent.getName());
            values.put("kana_en", talent.getKanaEn());
            values.put("group_order", talent.getGroupId());

            number = database.insert("data_group", null, values);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return number;

    }

    /**
     * Rewrites every column except _id for the row whose _id equals the Talent's talentId. Returns
     * the number of rows changed: 0 when no such row exists, or -1 when an exception is caught.
     */
    public final long updateTalent(Talent talent) {
        long rowCount = -1;
        try {
            ContentValues values = new ContentValues();
            values.put("path", talent.getPath());
            values.put("description", talent.getNote());
            values.put("screen_name", talent.getScreenName());
            values.put("name", talent.getName());
            values.put("kana_en", talent.getKanaEn());
            values.put("group_order", talent.getGroupId());

            rowCount = database.update("data_group",
                    values,
                    "_id = " + talent.getTalentId(),
                    null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return rowCount;
    }

    /**
     * moveToFirst succeeds only when the query yields at least one row, so a missing id or any
     * caught exception leaves the answer false.
     */
    public final boolean groupExists(int groupId) {
        Cursor cursor = null;
        boolean exists = false;
        try {

            String query = "select * from data_group where _id = " + groupId + " limit 1";
            cursor = database.rawQuery(query, null);
            if (cursor != null && cursor.moveToFirst()) {
                exists = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return exists;
    }

    /**
     * Returns the group that sorts first by group_order, with _id breaking ties, or null when the
     * table is empty or the query fails. For example, rows (_id 5, order 1), (_id 2, order 1) and
     * (_id 9, order 0) yield _id 9; without the 9 row, _id 2 wins the tie.
     */
    public final Talent findFirstGroup() {
        Cursor cursor = null;
        Talent group = null;
        try {
            String query = "select * from data_group order by group_order, _id asc limit 1";
            cursor = database.rawQuery(query, null);
            if (cursor != null && cursor.moveToFirst()) {
                group = new Talent();
                // Columns are looked up by name, so this copy does not depend on the column order
                // that select * produces.
                int groupId = cursor.getInt(cursor.getColumnIndex("_id"));
                String description = cursor.getString(cursor.getColumnIndex("description"));
                String path = cursor.getString(cursor.getColumnIndex("path"));
                int ordinal = cursor.getInt(cursor.getColumnIndex("group_order"));
                String screenName = cursor.getString(cursor.getColumnIndex("screen_name"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String kanaEn = cursor.getString(cursor.getColumnIndex("kana_en"));

                group.setTalentId(groupId);
                group.setNote(description);
                group.setPath(path);
                group.setGroupId(ordinal);
                group.setScreenName(screenName);
                group.setName(name);
                group.setKanaEn(kanaEn);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return group;
    }

    /**
     * Does the same row-to-Talent copy as findFirstGroup, but for the single row whose _id equals
     * id; null means no such group or a failed query.
     */
    public final Talent findGroupById(int id) {
        Cursor cursor = null;
        Talent group = null;
        try {

            String query = "select * from data_group where _id = " + id + " limit 1";
            cursor = database.rawQuery(query, null);
            if (cursor != null && cursor.moveToFirst()) {
                group = new Talent();

                int groupId = cursor.getInt(cursor.getColumnIndex("_id"));
                String description = cursor.getString(cursor.getColumnIndex("description"));
                String path = cursor.getString(cursor.getColumnIndex("path"));
                int ordinal = cursor.getInt(cursor.getColumnIndex("group_order"));
                String screenName = cursor.getString(cursor.getColumnIndex("screen_name"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String kanaEn = cursor.getString(cursor.getColumnIndex("kana_en"));

                group.setTalentId(groupId);
                group.setNote(description);
                group.setPath(path);
                group.setGroupId(ordinal);
                group.setScreenName(screenName);
                group.setName(name);
                group.setKanaEn(kanaEn);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return group;
    }

    /**
     * Finds the group that owns a data_item: the join matches di.group_id against dg._id and
     * selects only dg.*, so the _id read below is the group's id, not the item's. Returns null
     * when the item does not exist or its group_id matches no group.
     */
    public final Talent findGroupByItemId(int itemId) {
        Cursor cursor = null;
        Talent group = null;

        try {
            String query = "select dg.* from data_group dg inner join data_item di on di.group_id = dg._id" +
                    " where di._id = " + itemId +
                    " order by dg.group_order, dg._id asc limit 1";

            cursor = database.rawQuery(query, null);
            if (cursor != null && cursor.moveToFirst()) {
                group = new Talent();

                int groupId = cursor.getInt(cursor.getColumnIndex("_id"));
                String description = cursor.getString(cursor.getColumnIndex("description"));
                String path = cursor.getString(cursor.getColumnIndex("path"));
                int ordinal = cursor.getInt(cursor.getColumnIndex("group_order"));
                String screenName = cursor.getString(cursor.getColumnIndex("screen_name"));
                String kanaEn = cursor.getString(cursor.getColumnIndex("kana_en"));
                String name = cursor.getString(cursor.getColumnIndex("name"));

                group.setTalentId(groupId);
                group.setNote(description);
                group.setPath(path);
                group.setGroupId(ordinal);
                group.setScreenName(screenName);
                group.setName(name);
                group.setKanaEn(kanaEn);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return group;
    }

    /**
     * Loads every group in the same group_order, _id order as findFirstGroup. The list is created
     * before the query, so the result is never null: it is empty when the table has no rows or the
     * query throws, and it keeps any rows read before an exception.
     */
    public final List findAllGroups() {
        Cursor cursor = null;
        List groups = new ArrayList();
        try {
            String query = "select * from data_group order by group_order, _id asc";
            cursor = database.rawQuery(query, null);
            // moveToFirst guards the do-while, so the body runs only when a first row exists, and
            // moveToNext ends the loop after the last row.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Talent group = new Talent();
                    int talendId = cursor.getInt(cursor.getColumnIndex("_id"));
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    String path = cursor.getString(cursor.getColumnIndex("path"));
                    String description = cursor.getString(cursor.getColumnIndex("description"));
                    String screenName = cursor.getString(cursor.getColumnIndex("screen_name"));
                    String kanaEn = cursor.getString(cursor.getColumnIndex("kana_en"));
                    int ordinal = cursor.getInt(cursor.getColumnIndex("group_order"));

                    group.setTalentId(talendId);
                    group.setName(name);
                    group.setKanaEn(kanaEn);
                    group.setScreenName(screenName);
                    group.setPath(path);
                    group.setNote(description);
                    group.setGroupId(ordinal);

                    groups.add(group);
                }
                while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return groups;
    }
}
