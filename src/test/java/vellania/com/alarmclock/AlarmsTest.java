package vellania.com.alarmclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

import vellania.com.alarmclock.model.AlarmDAO;
import vellania.com.alarmclock.model.TalentItemDAO;
import vellania.com.databases.DAOBuilder;
import vellania.com.databases.DatabaseType;
import vellania.com.databases.SQLiteDAOType;
import vellania.com.entity.TalentItem;
import vellania.com.util.singleton.SaveData;

/** Saving, deleting and expiring alarms, and the next time each kind of alarm is armed for. */
@RunWith(RobolectricTestRunner.class)
public class AlarmsTest {
    // Apart from the ids of the bundled package, which the database creation starts installing.
    static final int SOUND_ID = 901;
    static final int IMAGE_ID = 902;
    static final int GROUP_ID = 9;

    private Context context;
    private AlarmDAO dao;

    /** Opens the alarm DAO over a database holding one sound and one image item of GROUP_ID. */
    static AlarmDAO openDatabase(Context context) {
        // As after a first start, so the bundled data copy does not wipe the data folder.
        SaveData.getInstance(context).setFirstTime(false);
        // The first opening creates the database, which needs an Activity context (gaps-core 3 q).
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        TalentItemDAO items = (TalentItemDAO) DAOBuilder.createDAO(activity, SQLiteDAOType.TALENT_ITEM, DatabaseType.WRITABLE);
        items.insertTalentItem(item(SOUND_ID, "voice.mp3", TalentItem.DataType.SOUND_TYPE));
        items.insertTalentItem(item(IMAGE_ID, "idol.png", TalentItem.DataType.IMAGE_TYPE));
        items.close();
        return (AlarmDAO) DAOBuilder.createDAO(context, SQLiteDAOType.ALARM, DatabaseType.WRITABLE);
    }

    private static TalentItem item(int id, String file, TalentItem.DataType type) {
        TalentItem item = new TalentItem();
        item.setId(id);
        item.setGroupId(GROUP_ID);
        item.setTitle(file);
        item.setPath(file);
        item.setDataType(type);
        return item;
    }

    /** Saves an enabled alarm the way the editors do: insert a row, then update it. */
    static int saveAlarm(Context context, AlarmDAO dao, Calendar at, int days, String daysOfMonth, String dowWom, boolean vibrate) {
        int id = (int) ContentUris.parseId(Alarms.insertAlarm(context.getContentResolver()));
        Alarms.updateAlarm(context, id, true, at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE),
                new Alarm.DaysOfWeek(days), vibrate, "Wake up", SOUND_ID, 0, null, daysOfMonth, true, dowWom, IMAGE_ID, dao);
        return id;
    }

    /** Today at the given time, or tomorrow when that time has passed. */
    static Calendar nextAt(int hour, int minute) {
        Calendar now = Calendar.getInstance();
        Calendar c = (Calendar) now.clone();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // A time equal to now counts as passed and moves to tomorrow, so the result is always
        // strictly after now.
        if (!c.after(now)) {
            c.add(Calendar.DAY_OF_YEAR, 1);
        }
        return c;
    }

    /**
     * Goes through nextAt, so seconds are dropped: at 10:15:40, inMinutes(2) gives 10:17:00, still
     * after now. inMinutes(0) gives 10:15:00, which has passed, so it gives tomorrow.
     */
    static Calendar inMinutes(int minutes) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, minutes);
        return nextAt(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
    }

    static ShadowAlarmManager alarmManager(Context context) {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        dao = openDatabase(context);
    }

    @After
    public void tearDown() {
        dao.close();
    }

    /**
     * Fails unless exactly one broadcast is pending, however many alarms are saved.
     */
    private ShadowAlarmManager.ScheduledAlarm onlyScheduled() {
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarmManager(context).getScheduledAlarms();
        assertEquals(1, scheduled.size());
        return scheduled.get(0);
    }

    @Test
    public void savingArmsOneBroadcastForTheEarliestAlarmAndDeletingMovesIt() {
        Calendar near = inMinutes(2);
        int nearId = saveAlarm(context, dao, near, 0, null, null, false);
        ShadowAlarmManager.ScheduledAlarm alarm = onlyScheduled();
        assertEquals(near.getTimeInMillis(), alarm.triggerAtTime);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals("vellania.com.alarmclock.ALARM_ALERT", shadowOf(alarm.operation).getSavedIntent().getAction());

        Calendar later = inMinutes(180);
        int laterId = saveAlarm(context, dao, later, 0, null, null, false);
        // The later alarm does not replace the one already armed for the nearer time.
        assertEquals(near.getTimeInMillis(), onlyScheduled().triggerAtTime);

        Alarms.deleteAlarm(context, nearId, dao);
        assertEquals(later.getTimeInMillis(), onlyScheduled().triggerAtTime);
        Alarms.deleteAlarm(context, laterId, dao);
        // Once no alarm is left, nothing stays pending.
        assertTrue(alarmManager(context).getScheduledAlarms().isEmpty());
    }

    @Test
    public void nextTimeFollowsTheRepeatRule() {
        // One-shot at a time already passed today: tomorrow.
        Calendar passed = Calendar.getInstance();
        // Shortly after midnight this gives 23:xx yesterday. nextAt then places it later today,
        // and the expectation still matches.
        passed.add(Calendar.HOUR_OF_DAY, -1);
        assertNextTime(nextAt(passed.get(Calendar.HOUR_OF_DAY), passed.get(Calendar.MINUTE)), 0, null, null);

        // Weekly on one day only (bit 0 = Monday): that day, two days from now.
        Calendar weekly = dayAt(2);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so adding 5 mod 7 gives Monday 2 → 0
        // and Sunday 1 → 6.
        int monday0 = (weekly.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        assertNextTime(weekly, 1 << monday0, null, null);

        // Dates "year-month-day" with a 1-based month; of a list, the earliest upcoming one.
        Calendar date = dayAt(10);
        assertNextTime(date, 0, dateOf(date, 0), null);
        // The date 400 days back is past and ignored. The earliest upcoming date wins even though
        // it is listed last.
        assertNextTime(date, 0, dateOf(date, -400) + "," + dateOf(date, 10) + "," + dateOf(date, 0), null);

        // Day of week in month "day-week": Wednesday of the third week.
        Calendar dow = nextAt(7, 0);
        // WEEK_OF_MONTH follows the default locale's first day of week. The first match on or
        // after tomorrow's or today's 7:00 is the expected time.
        while (dow.get(Calendar.DAY_OF_WEEK) != Calendar.WEDNESDAY || dow.get(Calendar.WEEK_OF_MONTH) != 3) {
            dow.add(Calendar.DAY_OF_YEAR, 1);
        }
        // Calendar.WEDNESDAY is 4, so the rule string is "4-3".
        assertNextTime(dow, 0, null, Calendar.WEDNESDAY + "-3");
    }

    /** 7:00 on the day the given number of days from today. */
    private static Calendar dayAt(int plusDays) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, plusDays);
        c.set(Calendar.HOUR_OF_DAY, 7);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private static String dateOf(Calendar c, int plusDays) {
        Calendar d = (Calendar) c.clone();
        d.add(Calendar.DAY_OF_YEAR, plusDays);
        // Calendar.MONTH is 0-based and nothing is zero-padded, so 4 March becomes "…-3-4".
        return d.get(Calendar.YEAR) + "-" + (d.get(Calendar.MONTH) + 1) + "-" + d.get(Calendar.DAY_OF_MONTH);
    }

    private void assertNextTime(Calendar expected, int days, String daysOfMonth, String dowWom) {
        int id = saveAlarm(context, dao, expected, days, daysOfMonth, dowWom, false);
        // Compared as Dates so that a failure prints readable times instead of milliseconds.
        assertEquals(expected.getTime(), new java.util.Date(onlyScheduled().triggerAtTime));
        // Deleted so that the next case again finds exactly one pending broadcast.
        Alarms.deleteAlarm(context, id, dao);
    }

    @Test
    public void expiredAlarmsAreDisabledAndRepeatingOnesKept() {
        int oneShot = saveAlarm(context, dao, inMinutes(60), 0, null, null, false);
        // 0x7f sets all seven day bits: every day.
        int weekly = saveAlarm(context, dao, inMinutes(60), 0x7f, null, null, false);
        ContentValues expired = new ContentValues();
        // Written straight through the provider, so the alarm keeps enabled = true with a time a
        // minute in the past.
        expired.put("alarmtime", System.currentTimeMillis() - 60000);
        context.getContentResolver().update(ContentUris.withAppendedId(Alarm.Columns.CONTENT_URI, oneShot), expired, null, null);

        Alarms.disableExpiredAlarms(context, dao);

        assertFalse(dao.getAlarm(oneShot).enabled);
        assertTrue(dao.getAlarm(weekly).enabled);
    }
}
