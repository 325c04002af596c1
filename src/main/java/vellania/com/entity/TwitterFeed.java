/*
 * Holds one tweet: author name and screen name, tweet id, status text, date, image URL and group
 * id, with fields named like the tweet table's columns. The six-argument constructor sets
 * everything except groupId, which stays 0 until setGroupId is called. The no-argument constructor
 * leaves every field at its default for setters to fill.
 */
package vellania.com.entity;

public class TwitterFeed {
	private String name;
	private String screenName;
	/**
	 * tweetId and date are longs, so 64-bit values fit without truncation.
	 */
	private long tweetId;
	private String status;
	private String imageUrl;
	/**
	 * The unit of date is left to callers; the tweet table keeps it in an INTEGER column.
	 */
	private long date;
	private int groupId;
	
	public TwitterFeed() {
	}
	
	public TwitterFeed(String name, String screenName, long tweetId, String status,
			long date, String imageUrl) {
		this.name = name;
		this.screenName = screenName;
		this.tweetId = tweetId;
		this.status = status;
		this.date = date;
		this.imageUrl = imageUrl;
	}

	public final long getDate() {
		return date;
	}
	
	public final void setGroupId(int groupId) {
		this.groupId = groupId;
	}
	
	public final void setDate(long date) {
		this.date = date;
	}
	
	public final void setName(String name) {
		this.name = name;
	}
	
	public final String getName() {
		return name;
	}
	
	public final void setReserved(int reserved) {
	}
	
	public final void setTweetId(long tweetId) {
		this.tweetId = tweetId;
	}
	
	public final void setScreenName(String screenName) {
		this.screenName = screenName;
	}
	
	public final String getScreenName() {
		return screenName;
	}
	
	public final void setStatus(String status) {
		this.status = status;
	}
	
	public final String getStatus() {
		return status;
	}
	
	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
	public final String getImageUrl() {
		return imageUrl;
	}
	
	public final int getGroupId() {
		return groupId;
	}
	
	public final long getTweetId() {
		return tweetId;
	}
}
