/*
 * Holds a talent's display data and the ids that link it to a group, with nothing beyond getters
 * and setters.
 */
package vellania.com.entity;

import java.util.List;

public class Talent {
	private String screenName;
	private String name;
	private String kanaEn;
	private String note;
	private String path;
	private String imageUrl;
	/**
	 * talentId and groupId stay 0 until their setters run, and the String fields stay null.
	 */
	private int talentId;
	private int groupId;
	
	public final String getName() {
		return name;
	}
	
	public final void setName(String name) {
		this.name = name;
	}
	
	public final String getKanaEn() {
		return kanaEn;
	}

	public final void setKanaEn(String kanaEn) {
		this.kanaEn = kanaEn;
	}

	public final String getNote() {
		return note;
	}
	
	public final void setNote(String note) {
		this.note = note;
	}
	
	public final String getPath() {
		return path;
	}
	
	public final void setPath(String path) {
		this.path = path;
	}
	
	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
	public final void setTalentId(int talentId) {
		this.talentId = talentId;
	}
	
	public final void setItems(List<TalentItem> items) {
	}
	
	public final String getScreenName() {
		return screenName;
	}
	
	public final String getImageUrl() {
		return imageUrl;
	}
	
	public final void setScreenName(String screenName) {
		this.screenName = screenName;
	}
	
	public final int getTalentId() {
		return talentId;
	}
	
	public final void setGroupId(int groupId) {
		this.groupId = groupId;
	}
	
	public final int getGroupId() {
		return groupId;
	}
}
