/*
 * Stores tweets in the tweet table and reads back the latest ones for a screen name.
 * insertNewFeeds first calls findFeedsByScreenName. It then passes each given feed whose tweet id
 * is not among those stored rows to the private insertFeed. The _id column is assigned by the
 * database and appears on read as the feed's reserved value.
 */
package vellania.com.alarmclock.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import vellania.com.databases.DatabaseType;
import vellania.com.databases.SQLiteDAO;
import vellania.com.entity.TwitterFeed;

import java.util.ArrayList;
import java.util.List;

public class TwitterFeedDAO extends SQLiteDAO {

    public TwitterFeedDAO(Context context, DatabaseType databaseType) {
        super(context, databaseType);
    }

    /**
     * No _id is supplied, so SQLite assigns one. Returns the new row id, or -1 when the insert
     * fails or an exception is caught.
     */
    private long insertFeed(TwitterFeed feed) {
        long rowId = -1;

        try {
            ContentValues values = new ContentValues();
            values.put("name", feed.getName());
            values.put("screen_name", feed.getScreenName());
            values.put("status", feed.getStatus());
            values.put("tweet_id", feed.getTweetId());
            values.put("date", feed.getDate());
            values.put("image_url", feed.getImageUrl());
            values.put("group_id", feed.getGroupId());

            rowId = database.insert("tweet", null, values);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return rowId;
    }

    /**
     * Returns false when any single insert reports failure, but keeps inserting the remaining
     * feeds. The duplicate check sees only the ten rows with the highest _id for screenName, and
     * the feeds' own screen names are not compared with it. Example: incoming tweet ids 10, 11 and
     * 12 against stored ids 11 and 9 insert only 10 and 12.
     */
    public final boolean insertNewFeeds(List<TwitterFeed> feeds, String screenName) {
        boolean success = true;
        List<TwitterFeed> existings = findFeedsByScreenName(screenName);
        if (existings.size() > 0) {
            // insert only feeds whose tweet id is not stored yet
            boolean exist = false;

            for (int i = 0; i < feeds.size(); i++) {
                // The flag is reset for each incoming feed; one stored row with the same tweet id
                // is enough to skip that feed.
                exist = false;
                for (int j = 0; j < existings.size(); j++) {
                    if (feeds.get(i).getTweetId() == existings.get(j).getTweetId()) {
                        exist = true;
                    }
                }
                if (!exist) {
                    try {
                        if (insertFeed(feeds.get(i)) < 0) {
                            success = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // With nothing stored for this screen name, every feed is inserted without comparison.
            for (TwitterFeed feed : feeds) {
                try {
                    if (insertFeed(feed) < 0) {
                        success = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return success;
    }

    /**
     * Returns at most ten feeds for the screen name, newest insert first by descending _id. The
     * screen name is bound as a query argument rather than joined into the SQL. The result is
     * empty, never null, when nothing matches or the query fails.
     */
    public final List<TwitterFeed> findFeedsByScreenName(String screenName) {
        Cursor cursor = null;
        List<TwitterFeed> feeds = new ArrayList<TwitterFeed>();

        try {
            String query = "select * from tweet" +
                    " where screen_name = ?" +
                    " order by _id desc limit 10";
            cursor = database.rawQuery(query, new String[]{screenName});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    TwitterFeed feed = new TwitterFeed();
                    int reservedId = cursor.getInt(cursor.getColumnIndex("_id"));
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    String sName = cursor.getString(cursor.getColumnIndex("screen_name"));
                    String status = cursor.getString(cursor.getColumnIndex("status"));
                    long tweetId = cursor.getLong(cursor.getColumnIndex("tweet_id"));
                    long date = cursor.getLong(cursor.getColumnIndex("date"));
                    String imageUrl = cursor.getString(cursor.getColumnIndex("image_url"));
                    int groupId = cursor.getInt(cursor.getColumnIndex("group_id"));

                    feed.setReserved(reservedId);
                    feed.setName(name);
                    feed.setScreenName(sName);
                    feed.setTweetId(tweetId);
                    feed.setStatus(status);
                    feed.setDate(date);
                    feed.setImageUrl(imageUrl);
                    feed.setGroupId(groupId);

                    feeds.add(feed);

                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return feeds;
    }
}
