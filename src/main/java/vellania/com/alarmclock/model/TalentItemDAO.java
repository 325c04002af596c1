/*
 * Reads and writes data_item rows, each tied to a group through group_id, mapping them to and from
 * TalentItem. The item's DataType lives in the integer type column. Queries filter on 0 for
 * IMAGE_TYPE and 1 for any other type, and reads turn 0 back into IMAGE_TYPE and every other value
 * into SOUND_TYPE. Lookups go by item id, by group and type, or by type within the group with the
 * lowest group_order, which joins data_group. Each method prints and swallows exceptions and
 * reports failure as -1, false, null or an empty list.
 */
package vellania.com.alarmclock.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import vellania.com.databases.DatabaseType;
import vellania.com.databases.SQLiteDAO;
import vellania.com.entity.TalentItem;

import java.util.ArrayList;
import java.util.List;

public class TalentItemDAO extends SQLiteDAO {

    public TalentItemDAO(Context context, DatabaseType databaseType) {
        super(context, databaseType);
    }

    /**
     * Inserts under the caller's _id and writes type as the DataType's ordinal. A null DataType
     * throws inside the try and gives -1. SQLiteDatabase.insert also returns -1 on failure, for
     * example on a duplicate _id.
     */
    public final long insertTalentItem(TalentItem talentItem) {
        long number = -1;

        try {
            ContentValues values = new ContentValues();
            values.put("_id", talentItem.getId());
            values.put("group_id", talentItem.getGroupId());
            values.put("package_id", talentItem.getPackageId());
            values.put("title", talentItem.getTitle());
            values.put("path", talentItem.getPath());
            values.put("type", talentItem.getDataType().ordinal());
            values.put("item_order", talentItem.getItemOrder());

            number = database.insert("data_item", null, values);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return number;
    }

    /**
     * Rewrites all columns but _id for the row matching the item's id. Returns the count of
     * changed rows, 0 when the id is absent, or -1 when an exception such as a null DataType is
     * caught.
     */
    public final long updateTalentItem(TalentItem talentItem) {
        long rowCount = -1;
        try {
            ContentValues values = new ContentValues();
            values.put("group_id", talentItem.getGroupId());
            values.put("package_id", talentItem.getPackageId());
            values.put("title", talentItem.getTitle());
            values.put("path", talentItem.getPath());
            values.put("type", talentItem.getDataType().ordinal());
            values.put("item_order", talentItem.getItemOrder());

            rowCount = database.update("data_item",
                    values,
                    "_id = " + talentItem.getId(),
                    null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return rowCount;
    }

    /**
     * True only when a data_item row with this _id exists; a failed query also yields false.
     */
    public final boolean itemExists(int itemId) {
        Cursor cursor = null;
        boolean exists = false;
        try {
            String query = "select * from data_item" +
                    " where _id = " + itemId +
                    " limit 1";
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
     * Lists a group's items of one type. The left join keeps items whose package_id matches no
     * package row. Their p.sku_id is NULL, which SQLite sorts before any value, so they come
     * first. Items sharing a sku_id are ordered by item_order, then _id.
     */
    public final List findItemsByGroup(int groupId, TalentItem.DataType dataType) {
        Cursor cursor = null;
        List items = new ArrayList();
        // Uses the same 0/1 encoding as findFirstItemByType and findFirstItemInGroup: IMAGE_TYPE
        // becomes 0, and any other DataType, including null, becomes 1.
        int type = dataType == TalentItem.DataType.IMAGE_TYPE ? 0 : 1;
        try {
            String sql = "select di._id, di.title, di.path, di.item_order, di.package_id" +
                    " from data_item di" +
                    " left join package p on p._id = di.package_id" +
                    " where di.type = " + type +
                    " and di.group_id = " + groupId +
                    " order by p.sku_id, di.item_order, di._id asc";

            cursor = database.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    TalentItem item = new TalentItem();
                    int id = cursor.getInt(cursor.getColumnIndex("_id"));
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    String path = cursor.getString(cursor.getColumnIndex("path"));
                    int ordinal = cursor.getInt(cursor.getColumnIndex("item_order"));
                    int packageId = cursor.getInt(cursor.getColumnIndex("package_id"));

                    item.setId(id);
                    item.setTitle(title);
                    item.setPath(path);
                    item.setItemOrder(ordinal);
                    // group_id is not selected, so the caller's groupId is copied instead; the
                    // where clause guarantees every row has it.
                    item.setGroupId(groupId);
                    item.setPackageId(packageId);
                    // the type column is not selected; every item has the requested type
                    item.setDataType(dataType);

                    items.add(item);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        // Never null: the list is empty when nothing matches or the query throws.
        return items;
    }

    /**
     * Loads one item by _id with every column, including group_id and type, or returns null when
     * no row matches.
     */
    public final TalentItem findItemById(int id) {
        Cursor cursor = null;
        TalentItem item = null;

        try {
            String sql = "select di._id, di.title, di.path, di.item_order, di.type, di.group_id, di.package_id" +
                    " from data_item di" +
                    " where di._id = " + id +
                    " order by di.item_order, di._id asc";

            cursor = database.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                item = new TalentItem();
                int itemId = cursor.getInt(cursor.getColumnIndex("_id"));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String path = cursor.getString(cursor.getColumnIndex("path"));
                int ordinal = cursor.getInt(cursor.getColumnIndex("item_order"));
                int groupId = cursor.getInt(cursor.getColumnIndex("group_id"));
                int packageId = cursor.getInt(cursor.getColumnIndex("package_id"));
                int itemType = cursor.getInt(cursor.getColumnIndex("type"));

                // Decoding example: a stored type of 0 gives IMAGE_TYPE, while 1 or any other
                // integer gives SOUND_TYPE.
                TalentItem.DataType type = itemType == 0 ? TalentItem.DataType.IMAGE_TYPE : TalentItem.DataType.SOUND_TYPE;

                item.setId(itemId);
                item.setTitle(title);
                item.setPath(path);
                item.setItemOrder(ordinal);
                item.setGroupId(groupId);
                item.setPackageId(packageId);
                item.setDataType(type);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return item;
    }

    /**
     * Returns null when the group with the smallest group_order has no item of this type, even if
     * other groups do. The outer query has no order by, so which matching item comes back is
     * whatever row SQLite yields first, not one chosen by item_order.
     */
    public final TalentItem findFirstItemByType(TalentItem.DataType dataType) {
        Cursor cursor = null;
        TalentItem item = null;

        int type = dataType == TalentItem.DataType.IMAGE_TYPE ? 0 : 1;

        try {
            // only items of the first group by group_order are considered
            String sql = "select di._id, di.title as item_title, di.path, di.item_order, di.type, di.group_id, di.package_id" +
                    " from data_item di" +
                    " inner join data_group dg on di.group_id = dg._id" +
                    " where di.type = " + type +
                    " and dg._id = " +
                    "(select _id from data_group order by group_order asc limit 1)" +
                    " limit 1";

            cursor = database.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                item = new TalentItem();
                int itemId = cursor.getInt(cursor.getColumnIndex("_id"));
                // The title column is aliased item_title in the query, so it must be read under
                // that name here.
                String title = cursor.getString(cursor.getColumnIndex("item_title"));
                String path = cursor.getString(cursor.getColumnIndex("path"));
                int ordinal = cursor.getInt(cursor.getColumnIndex("item_order"));
                int groupId = cursor.getInt(cursor.getColumnIndex("group_id"));
                int packageId = cursor.getInt(cursor.getColumnIndex("package_id"));

                item.setId(itemId);
                item.setTitle(title);
                item.setPath(path);
                item.setItemOrder(ordinal);
                item.setGroupId(groupId);
                item.setPackageId(packageId);
                item.setDataType(cursor.getInt(cursor.getColumnIndex("type")) == 0 ? TalentItem.DataType.IMAGE_TYPE : TalentItem.DataType.SOUND_TYPE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return item;
    }

    /**
     * Returns the group's item of the given type with the lowest item_order, ties going to the
     * lower _id, or null when the group has no such item. For example, items (_id 7, order 2),
     * (_id 3, order 2) and (_id 8, order 5) yield _id 3.
     */
    public final TalentItem findFirstItemInGroup(int groupId, TalentItem.DataType dataType) {
        Cursor cursor = null;
        TalentItem item = null;
        int type = dataType == TalentItem.DataType.IMAGE_TYPE ? 0 : 1;
        try {
            String sql = "select di._id, di.title, di.path, di.item_order, di.type, di.package_id" +
                    " from data_item di" +
                    " where di.type = " + type +
                    " and di.group_id = " + groupId +
                    " order by di.item_order, di._id asc limit 1";

            cursor = database.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                item = new TalentItem();
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String path = cursor.getString(cursor.getColumnIndex("path"));
                int ordinal = cursor.getInt(cursor.getColumnIndex("item_order"));
                int packageId = cursor.getInt(cursor.getColumnIndex("package_id"));

                // The type is decoded from the row, though the where clause already limits it to
                // the requested code.
                TalentItem.DataType dt = cursor.getInt(cursor.getColumnIndex("type")) == 0 ? TalentItem.DataType.IMAGE_TYPE : TalentItem.DataType.SOUND_TYPE;
                item.setId(id);
                item.setTitle(title);
                item.setPath(path);
                item.setItemOrder(ordinal);
                // groupId comes from the parameter because group_id is not in the select list.
                item.setGroupId(groupId);
                item.setPackageId(packageId);
                item.setDataType(dt);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return item;
    }
}
