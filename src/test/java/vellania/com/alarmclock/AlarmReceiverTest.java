/*
 * Robolectric tests of an alarm going off, from the scheduled broadcast to the alert screen and
 * the sound service. Each test saves alarms through AlarmsTest helpers into the database opened in
 * setUp and fires the first alarm the shadow AlarmManager holds. It then checks what the receiver
 * left: the started AlarmAlert activity and AlarmKlaxon service, the notification posted under the
 * alarm's id, the alarm's row and what is still scheduled. Button tests build AlarmAlert for a
 * saved alarm and click its views. Service tests build AlarmKlaxon from the started intent and
 * inspect its shadow MediaPlayer, the vibrator and the wake lock.
 */
package vellania.com.alarmclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import vellania.com.alarmclock.model.AlarmDAO;
import vellania.com.alarmclock.model.TalentDAO;
import vellania.com.alarmclock.model.TwitterFeedDAO;
import vellania.com.databases.DAOBuilder;
import vellania.com.databases.DatabaseType;
import vellania.com.databases.SQLiteDAOType;
import vellania.com.entity.Talent;
import vellania.com.entity.TwitterFeed;
import vellania.com.util.Constants;
import vellania.com.util.singleton.SaveData;

/** An armed alarm going off: the receiver, the alert screen's buttons and the playing service. */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    private Application context;
    /**
     * Opened in setUp and closed in tearDown; tests read alarm rows back through it.
     */
    private AlarmDAO dao;
    /**
     * Its shadow finds notifications by id, and the receiver posts them under the alarm's id.
     */
    private NotificationManager notifications;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Every data source reports a length of 60000 ms and no preparation delay, so the shadow
        // player can prepare and play the sources the service sets.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The DAO comes from AlarmsTest, whose helpers the tests also use to save alarms.
        dao = AlarmsTest.openDatabase(context);
        notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void tearDown() {
        dao.close();
        // The lock is static and outlives the test's PowerManager.
        AlarmAlertWakeLock.releaseCpuLock();
    }

    /** Sends the one armed ALARM_ALERT broadcast, as AlarmManager does at its time. */
    private void fire() {
        ShadowAlarmManager alarmManager = AlarmsTest.alarmManager(context);
        // Fires the first alarm in the list. Tests that save two alarms then act on the one due
        // sooner.
        alarmManager.fireAlarm(alarmManager.getScheduledAlarms().get(0));
        // Runs the receiver and the work it posts on the main looper before the test reads the
        // results.
        ShadowLooper.idleMainLooper();
    }

    private static Alarm alarmOf(Intent intent) {
        // The receiver passes the alarm as a Parcelable under this key, both to the alert activity
        // and to the service.
        return intent.getParcelableExtra("intent.extra.alarm");
    }

    @Test
    public void firingShowsTheAlertPlaysItPostsTheNoticeAndDisablesAOneShot() {
        // A mask of 0 means no repeat days, so this alarm rings once.
        int id = AlarmsTest.saveAlarm(context, dao, AlarmsTest.inMinutes(2), 0, null, null, false);
        fire();

        ShadowApplication app = shadowOf(context);
        Intent alert = app.getNextStartedActivity();
        assertEquals(AlarmAlert.class.getName(), alert.getComponent().getClassName());
        assertEquals(id, alarmOf(alert).id);
        Intent play = app.getNextStartedService();
        assertEquals("vellania.com.alarmclock.ALARM_ALERT", play.getAction());
        assertEquals("voice.mp3", alarmOf(play).soundName);
        // The notification id is the alarm id. The ongoing flag keeps it up while the alarm rings,
        // and tapping it reopens the alert.
        Notification n = shadowOf(notifications).getNotification(id);
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(AlarmAlert.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        // A one-shot alarm is turned off once it fires, and with no other alarm nothing stays
        // scheduled.
        assertFalse(dao.getAlarm(id).enabled);
        assertTrue(AlarmsTest.alarmManager(context).getScheduledAlarms().isEmpty());
    }

    @Test
    public void firingARepeatingAlarmArmsItsNextDay() {
        // Set for this minute, as when it rings now, so it is armed for tomorrow.
        Calendar tomorrow = AlarmsTest.inMinutes(0);
        // 0x7f sets all seven day bits, so the alarm repeats every day.
        int id = AlarmsTest.saveAlarm(context, dao, tomorrow, 0x7f, null, null, false);
        fire();

        assertEquals(AlarmAlert.class.getName(), shadowOf(context).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dao.getAlarm(id).enabled);
        // The next trigger must equal the saved calendar time to the millisecond.
        assertEquals(tomorrow.getTimeInMillis(), AlarmsTest.alarmManager(context).getScheduledAlarms().get(0).triggerAtTime);
    }

    private AlarmAlert startAlert(int id) {
        // Reads the alarm back from the DAO, so the activity gets its stored state; setup() brings
        // the activity to a resumed, visible state.
        Intent intent = new Intent(context, AlarmAlert.class).putExtra("intent.extra.alarm", dao.getAlarm(id));
        return Robolectric.buildActivity(AlarmAlert.class, intent).setup().get();
    }

    @Test
    public void snoozeRearmsTheAlarmTheSnoozeLengthLaterUntilItsNoticeIsTouched() {
        int id = AlarmsTest.saveAlarm(context, dao, AlarmsTest.inMinutes(2), 0, null, null, false);
        fire();
        AlarmAlert alert = startAlert(id);
        // The expected length follows the stored index. With index 1, the second entry of
        // R.array.snooze_time is parsed as whole minutes.
        int minutes = Integer.parseInt(context.getResources().getStringArray(R.array.snooze_time)[SaveData.getInstance(context).getSnooze()]);
        long before = System.currentTimeMillis();

        assertEquals(View.VISIBLE, alert.findViewById(R.id.btSnooze).getVisibility());
        alert.findViewById(R.id.btSnooze).performClick();

        long snoozedUntil = AlarmsTest.alarmManager(context).getScheduledAlarms().get(0).triggerAtTime;
        // The snooze is counted from the clock at the click, which lies between before and now, so
        // the trigger must fall in that window shifted by the length. For example, 10 minutes add
        // 600000 ms to both ends; 60000L keeps the product a long.
        assertTrue(snoozedUntil >= before + minutes * 60000L && snoozedUntil <= System.currentTimeMillis() + minutes * 60000L);
        // Snoozing stops AlarmKlaxon and finishes the alert screen.
        assertEquals(AlarmKlaxon.class.getName(), shadowOf(context).getNextStoppedService().getComponent().getClassName());
        assertTrue(alert.isFinishing());

        Notification n = shadowOf(notifications).getNotification(id);
        Intent cancel = shadowOf(n.contentIntent).getSavedIntent();
        // While snoozed, tapping the notice sends cancel_snooze. The receiver then removes the
        // notice and leaves snooze_id in the AlarmClock preferences reading -1, which is also what
        // an absent key reads.
        assertEquals("cancel_snooze", cancel.getAction());
        context.sendBroadcast(cancel);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(notifications).getNotification(id));
        assertEquals(-1, context.getSharedPreferences("AlarmClock", 0).getInt("snooze_id", -1));
    }

    @Test
    public void aPendingSnoozeKeepsItsTimeWhenAnotherAlarmIsTickedAndTheAppStarts() throws Exception {
        int id = AlarmsTest.saveAlarm(context, dao, AlarmsTest.inMinutes(2), 0, null, null, false);
        // A second alarm due later, so another alarm can be changed while the snooze waits.
        int other = AlarmsTest.saveAlarm(context, dao, AlarmsTest.inMinutes(30), 0, null, null, false);
        fire();
        startAlert(id).findViewById(R.id.btSnooze).performClick();
        long snoozedUntil = AlarmsTest.alarmManager(context).getScheduledAlarms().get(0).triggerAtTime;

        // The pauses let the clock move on, so a trigger rebuilt from the current time would
        // differ from snoozedUntil.
        Thread.sleep(20);
        Alarms.setAlarmEnabled(context, other, false, dao);
        assertEquals(snoozedUntil, AlarmsTest.alarmManager(context).getScheduledAlarms().get(0).triggerAtTime);
        Thread.sleep(20);
        // Creating the splash screen plays the part of the app starting; the snooze must still be
        // the armed trigger afterwards.
        Robolectric.buildActivity(SplashActivity.class).create();
        assertEquals(snoozedUntil, AlarmsTest.alarmManager(context).getScheduledAlarms().get(0).triggerAtTime);
    }

    @Test
    public void turningOffASnoozedRepeatingAlarmDropsItsSnooze() {
        int id = AlarmsTest.saveAlarm(context, dao, AlarmsTest.inMinutes(2), 0x7f, null, null, false);
        fire();
        startAlert(id).findViewById(R.id.btSnooze).performClick();

        // Turning the alarm off clears its snooze and leaves nothing armed, even though it repeats
        // every day.
        Alarms.setAlarmEnabled(context, id, false, dao);
        assertEquals(-1, context.getSharedPreferences("AlarmClock", 0).getInt("snooze_id", -1));
        assertTrue(AlarmsTest.alarmManager(context).getScheduledAlarms().isEmpty());
    }

    @Test
    public void alarmSavedWithSnoozeOffRingsWithoutSnooze() {
        // Saved through Alarms.insertAlarm and updateAlarm themselves at 7:00 every day, and rung
        // from the intent the receiver started rather than through startAlert.
        int id = (int) ContentUris.parseId(Alarms.insertAlarm(context.getContentResolver()));
        Alarms.updateAlarm(context, id, true, 7, 0, new Alarm.DaysOfWeek(0x7f), false, "Wake up", AlarmsTest.SOUND_ID, 0, null, null,
                false, null, AlarmsTest.IMAGE_ID, dao);
        fire();
        Intent ring = shadowOf(context).getNextStartedActivity();
        AlarmAlert alert = Robolectric.buildActivity(AlarmAlert.class, ring).setup().get();
        // INVISIBLE hides the snooze button but keeps its place in the layout.
        assertEquals(View.INVISIBLE, alert.findViewById(R.id.btSnooze).getVisibility());
        assertEquals(View.VISIBLE, alert.findViewById(R.id.btDismiss).getVisibility());
    }

    @Test
    public void dismissStopsTheSoundAndClearsTheSnooze() {
        int id = AlarmsTest.saveAlarm(context, dao, AlarmsTest.inMinutes(2), 0, null, null, false);
        fire();
        AlarmAlert alert = startAlert(id);
        alert.findViewById(R.id.btSnooze).performClick();
        // Drains the stop caused by the snooze, so the check after dismiss sees only the stop that
        // dismiss causes.
        shadowOf(context).getNextStoppedService();
        // Fires the snooze, now the one scheduled trigger, so the alarm rings a second time.
        fire();
        alert = startAlert(id);

        alert.findViewById(R.id.btDismiss).performClick();

        assertEquals(AlarmKlaxon.class.getName(), shadowOf(context).getNextStoppedService().getComponent().getClassName());
        assertNull(shadowOf(notifications).getNotification(id));
        // Dismiss must leave 0 in the row's is_snooze column, which is read from the table
        // directly.
        Cursor c = dao.getDatabase().rawQuery("select is_snooze from alarms where _id=?", new String[] { "" + id });
        c.moveToFirst();
        assertEquals(0, c.getLong(0));
        c.close();
        assertTrue(alert.isFinishing());
    }

    @Test
    public void alertShowsLabelTimeImageAndTheIdolsTweets() throws Exception {
        Calendar at = AlarmsTest.inMinutes(2);
        int id = AlarmsTest.saveAlarm(context, dao, at, 0, null, null, false);
        Talent idol = new Talent();
        // AlarmsTest.GROUP_ID ties this idol to the alarm saved above, and its path is the screen
        // name whose tweets the alert lists.
        idol.setTalentId(AlarmsTest.GROUP_ID);
        idol.setPath("idol_handle");
        TalentDAO talents = (TalentDAO) DAOBuilder.createDAO(context, SQLiteDAOType.TALENT, DatabaseType.WRITABLE);
        talents.insertTalent(idol);
        talents.close();
        TwitterFeedDAO tweets = (TwitterFeedDAO) DAOBuilder.createDAO(context, SQLiteDAOType.TWITTER, DatabaseType.WRITABLE);
        tweets.insertNewFeeds(Arrays.asList(tweet("idol_handle", 1), tweet("idol_handle", 2)), "idol_handle");
        // A tweet from another account that the alert must leave out, so the feed below holds 2
        // items.
        tweets.insertNewFeeds(Arrays.asList(tweet("someone_else", 3)), "someone_else");
        tweets.close();
        // A 4x4 PNG written as idol.png in the Data folder gives the alert an image file to decode
        // for its background.
        File image = new File(Constants.dataDirPathCopy + "idol.png");
        image.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(image);
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        AlarmAlert alert = startAlert(id);

        assertEquals("Wake up", ((TextView) alert.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(Alarms.formatAlarmTime(context, at), ((TextView) alert.findViewById(R.id.time_display)).getText().toString());
        assertNotNull(((ImageView) alert.findViewById(R.id.img_background_alarm)).getDrawable());
        ListView feed = (ListView) alert.findViewById(R.id.lvTwitterFeed);
        // The feed starts hidden, and each click on btTwitter toggles it.
        assertEquals(View.GONE, feed.getVisibility());
        alert.findViewById(R.id.btTwitter).performClick();
        assertEquals(View.VISIBLE, feed.getVisibility());
        assertEquals(2, feed.getAdapter().getCount());
        assertEquals("idol_handle", ((TwitterFeed) feed.getAdapter().getItem(0)).getScreenName());
        alert.findViewById(R.id.btTwitter).performClick();
        assertEquals(View.GONE, feed.getVisibility());
    }

    private static TwitterFeed tweet(String screenName, long tweetId) {
        // Name and screen name are the same, and the status includes the tweet id, so each tweet
        // differs.
        TwitterFeed feed = new TwitterFeed();
        feed.setScreenName(screenName);
        feed.setName(screenName);
        feed.setStatus("Good morning " + tweetId);
        feed.setTweetId(tweetId);
        return feed;
    }

    @Test
    public void servicePlaysTheSoundVibratesAndTimesOutWithTheKilledNotice() {
        // The last argument is true only in this test, the one test that expects vibration.
        int id = AlarmsTest.saveAlarm(context, dao, AlarmsTest.inMinutes(2), 0, null, null, true);
        String sound = Constants.dataDirPathCopy + "voice.mp3";
        fire();
        Intent play = shadowOf(context).getNextStartedService();
        // startCommand(0, 1) delivers the started intent with no flags and start id 1.
        ServiceController<AlarmKlaxon> controller = Robolectric.buildService(AlarmKlaxon.class, play).create().startCommand(0, 1);
        AlarmKlaxon klaxon = controller.get();

        // The voice file is played by its plain path in the Data folder.
        assertEquals(DataSource.toDataSource(sound), shadowOf(klaxon.mMediaPlayer).getDataSource());
        assertTrue(klaxon.mMediaPlayer.isPlaying());
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        // Advances the main looper by the timeout, so the service's delayed stop runs.
        ShadowLooper.idleMainLooper(AlarmKlaxon.ALARM_TIMEOUT_MINUTES, TimeUnit.MINUTES);

        assertTrue(shadowOf(klaxon).isStoppedBySelf());
        // The vibration and wake lock checks below come after destroy, which is where both end.
        controller.destroy();
        assertFalse(shadowOf(vibrator).isVibrating());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        Notification n = shadowOf(notifications).getNotification(id);
        // After the timeout, the notice cancels itself when tapped, and its text states the
        // timeout in minutes.
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(context.getString(R.string.alarm_alert_alert_text, AlarmKlaxon.ALARM_TIMEOUT_MINUTES),
                shadowOf(n).getContentText().toString());
    }

    @Test
    public void serviceWithoutTheVoiceFilePlaysTheSettingsToneOrElseTheDefaultSound() {
        AlarmsTest.saveAlarm(context, dao, AlarmsTest.inMinutes(2), 0, null, null, false);
        DataSource voice = DataSource.toDataSource(Constants.dataDirPathCopy + "voice.mp3");
        // Makes setting the voice file as data source throw, so the service must fall back to
        // another sound.
        ShadowMediaPlayer.addException(voice, new IOException("missing"));
        fire();
        ServiceController<AlarmKlaxon> controller = Robolectric.buildService(AlarmKlaxon.class, shadowOf(context).getNextStartedService())
                .create().startCommand(0, 1);
        AlarmKlaxon klaxon = controller.get();
        Uri tone = Uri.parse("content://media/internal/audio/media/7");
        DataSource inCallAlarm = shadowOf(klaxon.mMediaPlayer).getDataSource();
        // With no alarm ringtone set yet, the source is neither the voice file nor the tone, and
        // the player still plays.
        assertNotEquals(voice, inCallAlarm);
        assertNotEquals(DataSource.toDataSource(context, tone), inCallAlarm);
        assertTrue(klaxon.mMediaPlayer.isPlaying());

        // Once the tone is the system's default alarm sound, a second start with id 2 plays that
        // tone.
        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM, tone);
        controller.startCommand(0, 2);
        assertEquals(DataSource.toDataSource(context, tone), shadowOf(klaxon.mMediaPlayer).getDataSource());
        assertTrue(klaxon.mMediaPlayer.isPlaying());
    }

    @Test
    public void serviceDuringACallPlaysTheDefaultSoundQuietly() {
        AlarmsTest.saveAlarm(context, dao, AlarmsTest.inMinutes(2), 0, null, null, false);
        // OFFHOOK puts the phone in a call before the alarm fires.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        fire();
        AlarmKlaxon klaxon = Robolectric.buildService(AlarmKlaxon.class, shadowOf(context).getNextStartedService()).create().startCommand(0, 1).get();

        assertNotEquals(DataSource.toDataSource(Constants.dataDirPathCopy + "voice.mp3"), shadowOf(klaxon.mMediaPlayer).getDataSource());
        // During a call the player's volume is 0.125, an eighth of full.
        assertEquals(0.125f, shadowOf(klaxon.mMediaPlayer).getLeftVolume(), 0);
        assertTrue(klaxon.mMediaPlayer.isPlaying());
    }
}
