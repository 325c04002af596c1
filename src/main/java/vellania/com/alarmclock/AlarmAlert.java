package vellania.com.alarmclock;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import vellania.com.alarmclock.adapter.TwitterFeedAdapter;
import vellania.com.alarmclock.model.AlarmDAO;
import vellania.com.alarmclock.model.TalentDAO;
import vellania.com.alarmclock.model.TwitterFeedDAO;
import vellania.com.databases.DAOBuilder;
import vellania.com.databases.DatabaseType;
import vellania.com.databases.SQLiteDAOType;
import vellania.com.entity.Talent;
import vellania.com.entity.TwitterFeed;
import vellania.com.util.CommonUtil;
import vellania.com.util.Constants;
import vellania.com.util.singleton.SaveData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The alert screen of a ringing alarm: its label, time and idol image, the idol's cached tweets,
 * and Snooze and Dismiss, both of which stop AlarmKlaxon.
 */
public class AlarmAlert extends Activity implements View.OnClickListener {
    /**
     * The alarm that rang. onNewIntent replaces it.
     */
    protected Alarm mAlarm;
    private ListView twitterFeedView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_alert);
        // The alert can be the first screen of a new process; the tweet rows load their avatars
        // with the image loader.
        CommonUtil.initImageLoader(this);
        twitterFeedView = (ListView) findViewById(R.id.lvTwitterFeed);
        findViewById(R.id.btSnooze).setOnClickListener(this);
        findViewById(R.id.btDismiss).setOnClickListener(this);
        findViewById(R.id.btTwitter).setOnClickListener(this);
        setAlarm(getIntent());
    }

    /** A second alarm that rings while this screen is up replaces the first one. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setAlarm(intent);
    }

    private void setAlarm(Intent intent) {
        // The extra holds the Alarm parcel under the same key that AlarmKlaxon reads.
        mAlarm = intent.getParcelableExtra("intent.extra.alarm");
        // Only the hour and minute come from the alarm. The date stays today and is used only to
        // format the time.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, mAlarm.hour);
        c.set(Calendar.MINUTE, mAlarm.minutes);
        ((TextView) findViewById(R.id.time_display)).setText(Alarms.formatAlarmTime(this, c));
        ((TextView) findViewById(R.id.tvTitle)).setText(mAlarm.getLabelOrDefault(this));
        // An alarm saved with its snooze off can only be dismissed.
        findViewById(R.id.btSnooze).setVisibility(mAlarm.snooze ? View.VISIBLE : View.INVISIBLE);
        // decodeFile returns null for a missing or unreadable file, and then the layout's own
        // background stays.
        Bitmap image = BitmapFactory.decodeFile(Constants.dataDirPathCopy + mAlarm.imageName);
        if (image != null) {
            ((ImageView) findViewById(R.id.img_background_alarm)).setImageBitmap(image);
        }
        // The feed is rebuilt for every alarm that arrives.
        twitterFeedView.setAdapter(new TwitterFeedAdapter(this, R.layout.item_twitter_feed, findFeeds()));
    }

    /** The cached tweets of the talent the alarm's image belongs to; its handle is the group's path. */
    private List<TwitterFeed> findFeeds() {
        List<TwitterFeed> feeds = new ArrayList<TwitterFeed>();
        // The talent DAO is closed before the feed DAO is opened.
        TalentDAO talentDao = (TalentDAO) DAOBuilder.createDAO(this, SQLiteDAOType.TALENT, DatabaseType.READABLE);
        Talent talent = talentDao.findGroupByItemId(mAlarm.image);
        talentDao.close();
        // With no talent for the image, the list stays empty.
        if (talent != null) {
            TwitterFeedDAO feedDao = (TwitterFeedDAO) DAOBuilder.createDAO(this, SQLiteDAOType.TWITTER, DatabaseType.READABLE);
            feeds = feedDao.findFeedsByScreenName(talent.getPath());
            feedDao.close();
        }
        return feeds;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btSnooze:
            snooze();
            break;
        case R.id.btDismiss:
            dismiss();
            break;
        case R.id.btTwitter:
            twitterFeedView.setVisibility(twitterFeedView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            break;
        }
    }

    private void snooze() {
        // The saved snooze value is an index into R.array.snooze_time, whose entries are minute
        // counts. The same index is passed to snoozeAlarm.
        int snooze = SaveData.getInstance(this).getSnooze();
        AlarmDAO dao = (AlarmDAO) DAOBuilder.createDAO(this, SQLiteDAOType.ALARM, DatabaseType.WRITABLE);
        Alarms.snoozeAlarm(this, mAlarm.id, snooze, dao);
        dao.close();

        Calendar c = Calendar.getInstance();
        // The time shown is counted from now. For example, with an entry of "5" at 7:02 the notice
        // shows 7:07.
        c.add(Calendar.MINUTE, Integer.parseInt(getResources().getStringArray(R.array.snooze_time)[snooze]));
        // Tapping the notice cancels the snooze. It is posted under the alarm id, which replaces
        // the ongoing notice and is the id Alarms cancels when the snooze is cleared.
        Intent cancelSnooze = new Intent(this, AlarmReceiver.class).setAction("cancel_snooze");
        Notification n = new Notification.Builder(this)
                .setSmallIcon(mAlarm.type == 1 ? R.drawable.ic_stat_reminder : R.drawable.stat_notify_alarm)
                .setContentTitle(mAlarm.getLabelOrDefault(this))
                .setContentText(getString(R.string.alarm_notify_snooze_text, Alarms.formatAlarmTime(this, c)))
                .setContentIntent(PendingIntent.getBroadcast(this, mAlarm.id, cancelSnooze, 0)).build();
        // ONGOING keeps the notice from being swiped away, and AUTO_CANCEL removes it once it is
        // tapped.
        n.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(mAlarm.id, n);
        // Stopping the service ends the sound and the vibration and releases the CPU wake lock.
        stopService(new Intent(this, AlarmKlaxon.class));
        finish();
    }

    private void dismiss() {
        // The snooze flag is cleared before the notice under the alarm id is cancelled.
        Alarms.clearSnoozeFlag(this, mAlarm);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(mAlarm.id);
        stopService(new Intent(this, AlarmKlaxon.class));
        finish();
    }
}
