/*
 * Holds one media entry: id, title, file path, its order within a group, the package it belongs to
 * and whether it is an image or a sound. Its fields share their names with the data_item table's
 * columns.
 */
package vellania.com.entity;

public class TalentItem {
	/**
	 * Only two kinds exist, and dataType stays null until setDataType is called.
	 */
	public enum DataType {
		IMAGE_TYPE, SOUND_TYPE;
	}
	
	private int id;
	private DataType dataType;
	private String title;
	private String path;
	private int groupId;
	/**
	 * itemOrder and packageId are plain ints that default to 0 until set.
	 */
	private int itemOrder;
	private int packageId;
	
	public final void setTitle(String title) {
		this.title = title;
	}
	
	public final int getId() {
		return id;
	}
	
	public final String getTitle() {
		return title;
	}
	
	public final void setGroupId(int groupId) {
		this.groupId = groupId;
	}
	
	public final int getGroupId() {
		return groupId;
	}
	
	public final void setPath(String path) {
		this.path = path;
	}
	
	public final String getPath() {
		return path;
	}
	
	public final void setItemOrder(int itemOrder) {
		this.itemOrder = itemOrder;
	}
	
	public final int getItemOrder() {
		return itemOrder;
	}
	
	public final void setPackageId(int packageId) {
		this.packageId = packageId;
	}
	
	public final int getPackageId() {
		return packageId;
	}
	
	public final void setId(int id) {
		this.id = id;
	}
	
	public final void setDataType(DataType dataType) {
		this.dataType = dataType;
	}
	
	public final DataType getDataType() {
		return dataType;
	}
}
