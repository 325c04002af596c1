/*
 * Maps rows of the package table to Package objects and back. insertPackage and the two update
 * methods copy getters into named columns. getPackage, getOrdinalMap and getPackagesByGroup copy
 * the same columns back through the matching setters. Those pairings fix where each Package
 * property is stored, so a change to one column must be made in all six methods. Failures are
 * printed and turned into a -1 result, a null, or an empty or partial list rather than thrown.
 */
package vellania.com.alarmclock.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import vellania.com.databases.DatabaseType;
import vellania.com.databases.SQLiteDAO;
import vellania.com.entity.Package;

import java.util.ArrayList;
import java.util.List;

public class PackageDAO extends SQLiteDAO {

	public PackageDAO(Context context, DatabaseType type) {
		super(context, type);
	}
	
	
	/**
	 * Returns the new row id, or -1 if the insert fails or throws.
	 */
	public long insertPackage(Package pac){
		long retval = -1;
		try {
			ContentValues values = new ContentValues();
			values.put("sku_id", pac.getProductId());
			values.put("name", pac.getTitle());
			values.put("description", pac.getDescription());
			values.put("price", pac.getPrice());
			// From here on the pairing is by position: image_path holds getSkuId, receipt_id holds
			// getImagePath, signature holds getReceiptId and group_id holds getMetaText, and the
			// readers reverse the same pairs.
			values.put("image_path", pac.getSkuId());
			values.put("zip_name", pac.getZipName());
			values.put("meta_file_name", pac.getMetaFileName());
			values.put("receipt_id", pac.getImagePath());
			values.put("signature", pac.getReceiptId());
			values.put("group_id", pac.getMetaText());
			values.put("purchase_status", pac.getPurchaseStatus());
			values.put("create_date", pac.getCreateDate());
			values.put("update_date", pac.getUpdateDate());
			values.put("publish_date", pac.getPublishDate());
			retval = database.insert("package", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retval;
	}
	
	
	/**
	 * Matches groupid against the _id column and returns null if no row exists or the query
	 * throws.
	 */
	public Package getPackage(int groupid){
		Cursor cursor =null;
		Package bean =null;
		try {
			String strsql = "select * from package where _id = "+groupid +" limit 1";
			cursor = database.rawQuery(strsql, null);
			if (cursor !=null && cursor.moveToFirst()){
				bean = new Package();
				// The row's _id becomes the Package's group id, which updatePackage later uses to
				// find the same row.
				bean.setGroupId(cursor.getInt(cursor.getColumnIndex("_id")));
				bean.setProductId(cursor.getString(cursor.getColumnIndex("sku_id")));
				bean.setTitle(cursor.getString(cursor.getColumnIndex("name")));
				bean.setDescription(cursor.getString(cursor.getColumnIndex("description")));
				bean.setPrice(cursor.getString(cursor.getColumnIndex("price")));
				bean.setSkuId(cursor.getString(cursor.getColumnIndex("image_path")));
				bean.setZipName(cursor.getString(cursor.getColumnIndex("zip_name")));
				bean.setMetaFileName(cursor.getString(cursor.getColumnIndex("meta_file_name")));
				bean.setImagePath(cursor.getString(cursor.getColumnIndex("receipt_id")));
				bean.setReceiptId(cursor.getString(cursor.getColumnIndex("signature")));
				// group_id is read as an int into metaText, the reverse of the insert pairing.
				bean.setMetaText(cursor.getInt(cursor.getColumnIndex("group_id")));
				bean.setPurchaseStatus(cursor.getInt(cursor.getColumnIndex("purchase_status")));
				bean.setCreateDate(cursor.getString(cursor.getColumnIndex("create_date")));
				bean.setUpdateDate(cursor.getString(cursor.getColumnIndex("update_date")));
				bean.setPublishDate(cursor.getString(cursor.getColumnIndex("publish_date")));
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// Runs on every path, including a read that threw partway through.
			if(cursor !=null && cursor.isClosed() ==false){
				cursor.close();
			}
		}
			
		
		return bean;
	}
	
	/**
	 * Reads every package row in table order; returns an empty list for an empty table, and only
	 * the rows read so far if a later read throws.
	 */
	public List<Package> getOrdinalMap(){
		Cursor cursor =null;
		Package bean =null;
		List<Package> lst = new ArrayList<Package>();
		try {
			String strsql = "select * from package";
			cursor = database.rawQuery(strsql, null);
			if (cursor !=null && cursor.moveToFirst()){
				
				// do/while fits because moveToFirst has already placed the cursor on the first
				// row.
				do {
					bean = new Package();
					bean.setGroupId(cursor.getInt(cursor.getColumnIndex("_id")));
					bean.setProductId(cursor.getString(cursor.getColumnIndex("sku_id")));
					bean.setTitle(cursor.getString(cursor.getColumnIndex("name")));
					bean.setDescription(cursor.getString(cursor.getColumnIndex("description")));
					bean.setPrice(cursor.getString(cursor.getColumnIndex("price")));
					bean.setSkuId(cursor.getString(cursor.getColumnIndex("image_path")));
					bean.setZipName(cursor.getString(cursor.getColumnIndex("zip_name")));
					bean.setMetaFileName(cursor.getString(cursor.getColumnIndex("meta_file_name")));
					bean.setImagePath(cursor.getString(cursor.getColumnIndex("receipt_id")));
					bean.setReceiptId(cursor.getString(cursor.getColumnIndex("signature")));
					bean.setMetaText(cursor.getInt(cursor.getColumnIndex("group_id")));
					bean.setPurchaseStatus(cursor.getInt(cursor.getColumnIndex("purchase_status")));
					bean.setCreateDate(cursor.getString(cursor.getColumnIndex("create_date")));
					bean.setUpdateDate(cursor.getString(cursor.getColumnIndex("update_date")));
					bean.setPublishDate(cursor.getString(cursor.getColumnIndex("publish_date")));
					lst.add(bean);
				} while (cursor.moveToNext());
				
				
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor !=null && cursor.isClosed() ==false){
				cursor.close();
			}
		}
		return lst;
	}
	
	/**
	 * Partial update matching getGroupId against _id; returns the number of rows changed, 0 if
	 * none match, or -1 on an exception.
	 */
	public int updatePackage(Package pack){
		int retval =-1;
		try {
			ContentValues values = new ContentValues();
			// Null string fields are skipped, so they keep their stored values rather than being
			// cleared.
			if(pack.getProductId() !=null){
				values.put("sku_id", pack.getProductId());
			}
			if(pack.getTitle() !=null){
				values.put("name", pack.getTitle());
			}
			if(pack.getDescription() !=null){
				values.put("description", pack.getDescription());
			}
			if(pack.getPrice() !=null){
				values.put("price", pack.getPrice());
			}
			if(pack.getSkuId() !=null){
				values.put("image_path",pack.getSkuId());
			}
		if(pack.getZipName() !=null){
				values.put("zip_name", pack.getZipName());
		}
		if(pack.getMetaFileName() !=null){
				values.put("meta_file_name", pack.getMetaFileName());
		}
		if(pack.getImagePath() !=null){
				values.put("receipt_id",pack.getImagePath());
		}
		if(pack.getReceiptId() !=null){
				values.put("signature", pack.getReceiptId());
		}
		// A metaText of 0 or less and a purchase status of 0 count as unset, so this method never
		// writes those values.
		if(pack.getMetaText() > 0){
				values.put("group_id", pack.getMetaText());
		}
		if(pack.getPurchaseStatus() != 0){
				values.put("purchase_status", pack.getPurchaseStatus());
		}
		if(pack.getCreateDate() !=null){
			values.put("create_date", pack.getCreateDate());
		}
		if(pack.getUpdateDate() !=null){
			values.put("update_date", pack.getUpdateDate());
		}
		if(pack.getPublishDate() !=null){
			values.put("publish_date", pack.getPublishDate());
		}
		// A Package read by getPackage carries its _id as group id, so passing it back here
		// updates the row it came from.
		retval = database.update("package",values,"_id=" +pack.getGroupId() , null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		return retval;
	}
	
	/**
	 * Returns the rows whose group_id equals groupId, the column the insert fills from
	 * getMetaText, ordered by sku_id; the list is empty when none match.
	 */
	public List<Package> getPackagesByGroup(int groupId){
		Cursor cursor =null;
		Package bean =null;
		List<Package> lst = new ArrayList<Package>();
		try {
			String strsql = "select * from package where group_id = "+groupId +" order by sku_id asc";
			cursor = database.rawQuery(strsql, null);
			if (cursor !=null && cursor.moveToFirst()){
				
				do {
					bean = new Package();
					bean.setGroupId(cursor.getInt(cursor.getColumnIndex("_id")));
					bean.setProductId(cursor.getString(cursor.getColumnIndex("sku_id")));
					bean.setTitle(cursor.getString(cursor.getColumnIndex("name")));
					bean.setDescription(cursor.getString(cursor.getColumnIndex("description")));
					bean.setPrice(cursor.getString(cursor.getColumnIndex("price")));
					bean.setSkuId(cursor.getString(cursor.getColumnIndex("image_path")));
					bean.setZipName(cursor.getString(cursor.getColumnIndex("zip_name")));
					bean.setMetaFileName(cursor.getString(cursor.getColumnIndex("meta_file_name")));
					bean.setImagePath(cursor.getString(cursor.getColumnIndex("receipt_id")));
					bean.setReceiptId(cursor.getString(cursor.getColumnIndex("signature")));
					bean.setMetaText(cursor.getInt(cursor.getColumnIndex("group_id")));
					bean.setPurchaseStatus(cursor.getInt(cursor.getColumnIndex("purchase_status")));
					bean.setCreateDate(cursor.getString(cursor.getColumnIndex("create_date")));
					bean.setUpdateDate(cursor.getString(cursor.getColumnIndex("update_date")));
					bean.setPublishDate(cursor.getString(cursor.getColumnIndex("publish_date")));
					lst.add(bean);
				} while (cursor.moveToNext());
				
				
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor !=null && cursor.isClosed() ==false){
				cursor.close();
			}
		}
		return lst;
	}
/**
 * Same partial update as updatePackage, but the row is chosen by sku_id, the column filled from
 * getProductId; a null product id is passed as the text "null" by String.valueOf. Returns rows
 * changed, 0 if no sku matches, or -1 on an exception.
 */
public int updatePackageBySku(Package pack){
	int retval =-1;
	try {
		ContentValues values = new ContentValues();
		if(pack.getProductId() !=null){
			values.put("sku_id", pack.getProductId());
		}
		if(pack.getTitle() !=null){
			values.put("name", pack.getTitle());
		}
		if(pack.getDescription() !=null){
			values.put("description", pack.getDescription());
		}
		if(pack.getPrice() !=null){
			values.put("price", pack.getPrice());
		}
		if(pack.getSkuId() !=null){
			values.put("image_path",pack.getSkuId());
		}
	if(pack.getZipName() !=null){
			values.put("zip_name", pack.getZipName());
	}
	if(pack.getMetaFileName() !=null){
			values.put("meta_file_name", pack.getMetaFileName());
	}
	if(pack.getImagePath() !=null){
			values.put("receipt_id",pack.getImagePath());
	}
	if(pack.getReceiptId() !=null){
			values.put("signature", pack.getReceiptId());
	}
	if(pack.getMetaText() > 0){
			values.put("group_id", pack.getMetaText());
	}
	if(pack.getPurchaseStatus() != 0){
			values.put("purchase_status", pack.getPurchaseStatus());
	}
	if(pack.getCreateDate() !=null){
		values.put("create_date", pack.getCreateDate());
	}
	if(pack.getUpdateDate() !=null){
		values.put("update_date", pack.getUpdateDate());
	}
	if(pack.getPublishDate() !=null){
		values.put("publish_date", pack.getPublishDate());
	}
	// bound argument keeps the sku out of the SQL text
	retval = database.update("package",values,"sku_id=?", new String[]{String.valueOf(pack.getProductId())});
	} catch (Exception e) {
		e.printStackTrace();
	}
	
	
	return retval;
}
	
	
}
