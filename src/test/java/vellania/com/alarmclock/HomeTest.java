/*
 * Drives the launcher and the home screen under Robolectric against a catalogue address that
 * refuses connections, checking the first-start import, the home list with its toggles and
 * long-press menu, the options menu, the Settings background choice and the zip import's failures.
 * launch() is the entry point of most tests: it waits for SplashActivity to start its next screen,
 * and the bundled data it installs is what later steps rely on. homeList() then saves three alarms
 * and rebuilds HomeActivity into the shared home, dao, wake and dentist fields, which the toggle,
 * menu and background steps read. waitFor() is the common wait: it idles the main looper between
 * checks.
 */
package vellania.com.alarmclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Handler;
import android.os.Looper;
import android.preference.Preference;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.support.v4.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import vellania.com.alarmclock.controller.activity.HomeActivity;
import vellania.com.alarmclock.controller.activity.ScheduleActivity;
import vellania.com.alarmclock.controller.activity.SetAlarmActivity;
import vellania.com.alarmclock.controller.activity.SettingsActivity;
import vellania.com.alarmclock.controller.activity.TalentList;
import vellania.com.alarmclock.controller.activity.TimerActivity;
import vellania.com.alarmclock.model.AlarmDAO;
import vellania.com.cms.lib.API;
import vellania.com.cms.lib.Utils;
import vellania.com.cms.worker.UnzipFileWorker;
import vellania.com.databases.DatabaseType;
import vellania.com.util.singleton.MessengerSingleton;
import vellania.com.util.singleton.SaveData;

/** The launcher's first and later starts, the home screen's alarm list, and the bundled import's failures. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final String baseUrl = API.baseUrl;
    /**
     * A date one year ahead of the current year, as "year-month-day" with a 1-based month, so the
     * "Dentist" alarm is always still upcoming and stays enabled.
     */
    private final String nextYear = (Calendar.getInstance().get(Calendar.YEAR) + 1) + "-3-4";
    private Application app;
    private AlarmDAO dao;
    /**
     * Row ids filled in by homeList(), used to read each alarm's stored state back after the
     * screen changes it.
     */
    private int wake, dentist;
    /**
     * Kept so chooseBackground() can pause and resume the same home screen that homeList() built.
     */
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // No catalogue server: the sync fails at once and the launcher goes on (message 17).
        API.baseUrl = "http://127.0.0.1:1/";
    }

    @After
    public void tearDown() {
        API.baseUrl = baseUrl;
        // Null in tests that never open the DAO, such as the import and folder tests.
        if (dao != null) {
            dao.close();
        }
    }

    /**
     * Polls the condition, idling the main looper between checks so work posted by background
     * threads runs; fails with "timed out" once 20000 ms have passed. A condition already true on
     * the first call never idles the looper.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The short sleep gives worker threads time to progress between polls.
            Thread.sleep(10);
        }
    }

    /** Starts the launcher and returns the name of the screen it opens. */
    private static String launch() throws Exception {
        // setup() takes the splash through create, start and resume, which begins its start-up
        // work.
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A one-element array, because the lambda can only capture effectively final variables; it
        // keeps the intent the condition saw.
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        // The started intent is expected to name a component; one without would throw here.
        return next[0].getComponent().getClassName();
    }

    /** The rows of a table, ';' between rows and ',' between the given columns. */
    private String rows(String table, String columns) {
        // Joins the columns into one string per row, so "_id,name" becomes "_id || ',' || name",
        // then concatenates the rows with ';', reading them from a subquery ordered by _id. For
        // example, rows("data_item", "_id") gives "11;12;22" at the end of the first-start test.
        return DatabaseUtils.stringForQuery(dao.getDatabase(), "select group_concat(" + columns.replace(",", " || ',' || ")
                + ", ';') from (select * from " + table + " order by _id)", null);
    }

    @Test
    public void firstStartInstallsTheBundledIdolsOnceAndOpensHome() throws Exception {
        assertEquals(HomeActivity.class.getName(), launch());
        // Opened only after the launch, once the first start has created the database.
        dao = new AlarmDAO(app, DatabaseType.WRITABLE);
        assertEquals("1,Aoi,thumb_aoi.png;2,Mika,thumb_mika.png", rows("data_group", "_id,name,screen_name"));
        // The title is the file the screens load, the path its label.
        assertEquals("11,1,0,aoi_1.png,Aoi in blue;12,1,1,aoi_good_morning.wav,Good morning (Aoi);"
                + "21,2,0,mika_1.png,Mika in pink;22,2,1,mika_good_morning.wav,Good morning (Mika)",
                rows("data_item", "_id,group_id,type,title,path"));
        // The first start also makes the bundled voice and picture (ids 12 and 11 above) the
        // defaults.
        assertEquals(12, SaveData.getInstance(app).getSoundId());
        assertEquals(11, SaveData.getInstance(app).getImageId());

        // A later start finds the data as it was left and does not import it again.
        dao.getDatabase().delete("data_item", "_id = 21", null);
        assertEquals(HomeActivity.class.getName(), launch());
        assertEquals("11;12;22", rows("data_item", "_id"));
    }

    /** Saves an enabled alarm with idol 1's voice and picture, as the editor does. */
    private int save(int hour, int minute, int days, String date, String label) {
        // insertAlarm returns a content URI whose last segment is the new row id.
        int id = (int) ContentUris.parseId(Alarms.insertAlarm(app.getContentResolver()));
        // Sound 12 and image 11 are the ids the first start installs, so launch() must have run
        // before this.
        Alarms.updateAlarm(app, id, true, hour, minute, new Alarm.DaysOfWeek(days), false, label, 12, 0, null, date, false, null, 11, dao);
        return id;
    }

    /** After a first start: daily at 6:30, a passed date (saving it turned it off) and a date next year. */
    private ListView homeList() throws Exception {
        launch();
        dao = new AlarmDAO(app, DatabaseType.WRITABLE);
        // 0x7f sets all seven day bits, which the list shows as "Every day".
        wake = save(6, 30, 0x7f, null, "Wake up");
        save(7, 0, 0, "2020-1-5", "Missed");
        dentist = save(9, 15, 0, nextYear, "Dentist");
        // As when a new process reopens the home screen, the top of the task, without the launcher.
        ImageLoader.getInstance().destroy();
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        final ListView list = (ListView) home.get().findViewById(R.id.alarms_list);
        // The adapter arrives after an asynchronous load; the check also waits until every row is
        // laid out, so getChildAt(i) covers all alarms.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getCount());
        return list;
    }

    /**
     * The id may name a TextView or a group whose first child is the TextView; a hidden text reads
     * as null.
     */
    private static String text(View row, int id) {
        View v = row.findViewById(id);
        v = v instanceof TextView ? v : ((ViewGroup) v).getChildAt(0);
        return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : null;
    }

    /**
     * 0 when nothing is scheduled, which lets the tests assert that the broadcast was cancelled.
     */
    private long armedAt() {
        ShadowAlarmManager.ScheduledAlarm next = AlarmsTest.alarmManager(app).getNextScheduledAlarm();
        return next == null ? 0 : next.triggerAtTime;
    }

    @Test
    public void listShowsTheAlarmsAndTheOnOffAreaTogglesThem() throws Exception {
        ListView list = homeList();
        // Per row: the end of the clock text, the repeat text, the label and the expected box
        // state. endsWith lets the clock carry extra leading text.
        String[][] shown = { { "6:30", "Every day", "Wake up", "true" }, { "7:00", "2020-1-5", "Missed", "false" },
                { "9:15", nextYear, "Dentist", "true" } };
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            assertTrue(text(row, R.id.digital_clock).endsWith(shown[i][0]));
            assertEquals(shown[i][1], text(row, R.id.repeat_text));
            assertEquals(shown[i][2], text(row, R.id.label_text));
            assertEquals(Boolean.valueOf(shown[i][3]), ((CheckBox) row.findViewById(R.id.on_off)).isChecked());
        }
        final View row = list.getChildAt(0);
        // The row's picture is loaded asynchronously, so the test waits for it.
        waitFor(() -> ((ImageView) row.findViewById(R.id.image)).getDrawable() != null);

        // Of the enabled alarms, the daily 6:30 is always earlier than next year's date, so it is
        // the one armed.
        long wakeAt = AlarmsTest.nextAt(6, 30).getTimeInMillis();
        assertEquals(wakeAt, armedAt());
        row.findViewById(R.id.list_item_layout).performClick();
        assertFalse(dao.getAlarm(wake).enabled);
        // With the daily alarm off, the dentist alarm is the only one enabled, so the armed time
        // is its stored time.
        assertEquals(dao.getAlarm(dentist).time, armedAt());
        row.findViewById(R.id.list_item_layout).performClick();
        assertTrue(dao.getAlarm(wake).enabled);
        assertEquals(wakeAt, armedAt());
        // Toggling alarms that are still upcoming shows no warning.
        assertNull(ShadowToast.getLatestToast());

        // Turning on a one-off whose date has passed warns (and the reschedule turns it off again).
        list.getChildAt(1).findViewById(R.id.list_item_layout).performClick();
        assertEquals(app.getString(R.string.alarm_past_warning), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachReloadClosesTheListsCursorBeforeAndLeavingBeforeTheLoadIsSafe() throws Exception {
        final ListView list = homeList();
        // A pause and resume reloads the list with a fresh cursor; the first one must be closed by
        // then.
        final Cursor first = ((CursorAdapter) list.getAdapter()).getCursor();
        home.pause().resume();
        waitFor(() -> ((CursorAdapter) list.getAdapter()).getCursor() != first);
        assertTrue(first.isClosed());

        // A no-op executor means no AsyncTask ever runs, so this activity is torn down before its
        // load starts; the test passes if that throws nothing.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        Robolectric.buildActivity(HomeActivity.class).setup().pause().stop().destroy();
    }

    /** Long-presses a row and picks an item of its menu, checking the item's title. */
    private static AlertDialog pick(ListView list, int row, int item, String title) {
        // The long press opens the row's menu dialog; the item's title is checked before it is
        // clicked, and the looper is idled so the action's effects land.
        list.getChildAt(row).performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, menu.getListView().getAdapter().getItem(item).toString());
        shadowOf(menu).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
        return menu;
    }

    @Test
    public void longPressMenuDisablesEnablesAndDeletesAndTheListFollows() throws Exception {
        ListView list = homeList();
        // After a tap on its box the menu offers the state the box stored.
        ((CheckBox) list.getChildAt(2).findViewById(R.id.on_off)).performClick();
        assertFalse(dao.getAlarm(dentist).enabled);
        // Because the box turned the alarm off, item 1 offers to enable it.
        pick(list, 2, 1, app.getString(R.string.enable_alarm));
        assertTrue(dao.getAlarm(dentist).enabled);

        AlertDialog menu = pick(list, 2, 1, app.getString(R.string.disable_alarm));
        // The menu's header shows the alarm's label.
        assertEquals("Dentist", ((TextView) menu.findViewById(R.id.header_label)).getText().toString());
        assertFalse(dao.getAlarm(dentist).enabled);
        assertFalse(((CheckBox) list.getChildAt(2).findViewById(R.id.on_off)).isChecked());

        pick(list, 1, 1, app.getString(R.string.enable_alarm));
        assertEquals(app.getString(R.string.alarm_past_warning), ShadowToast.getTextOfLatestToast());

        // Item 0 deletes; the rows below move up, so "Missed" becomes row 0.
        pick(list, 0, 0, app.getString(R.string.delete_alarm));
        assertNull(dao.getAlarm(wake));
        assertEquals(2, list.getChildCount());
        assertEquals("Missed", text(list.getChildAt(0), R.id.label_text));
        // Nothing is left on, so the armed broadcast is cancelled.
        assertEquals(0, armedAt());
    }

    /** Picks a background in Settings, opened from the home menu, and goes back to the home screen. */
    private ImageView chooseBackground(int option) {
        // Needs home from homeList(). The Settings screen is built from the intent the menu item
        // started.
        shadowOf(home.get()).clickMenuItem(R.id.menu_settings);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup().get();
        ListView rows = settings.getListView();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Clicks the row whose preference key is "background", which opens the options dialog.
            if ("background".equals(((Preference) rows.getAdapter().getItem(i)).getKey())) {
                rows.performItemClick(null, i, i);
            }
        }
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        options.getAdapter().getView(option, null, options).performClick();
        // The home screen applies the setting only when shown again, hence the pause and resume.
        home.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        return (ImageView) home.get().findViewById(R.id.img_background_alarm);
    }

    @Test
    public void backgroundFollowsTheSettingWhenHomeIsShownAgain() throws Exception {
        homeList();
        // Set before choosing, so both background checks run with talent setting 1.
        SaveData.getInstance(app).setTalentSetting(1);
        // Option 1 gives the home screen a background image and option 0 leaves it with none.
        assertNotNull(chooseBackground(1).getDrawable());
        assertNull(chooseBackground(0).getDrawable());
    }

    @Test
    public void rowOpensTheEditorAndTheMenuOpensEachScreen() throws Exception {
        ListView list = homeList();
        Activity home = (Activity) list.getContext();
        // Row 2 is "Dentist"; the editor receives its id in the extra.
        shadowOf(list).performItemClick(2);
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(SetAlarmActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(dentist, edit.getIntExtra("edit_alarm_reminder_id", 0));

        Menu menu = new RoboMenu(home);
        home.onCreateOptionsMenu(menu);
        Class<?>[] screens = { SetAlarmActivity.class, ScheduleActivity.class, TimerActivity.class, TalentList.class,
                SettingsActivity.class };
        assertEquals(screens.length, menu.size());
        for (int i = 0; i < screens.length; i++) {
            // Each item must report it was handled and start its screen; getNextStartedActivity
            // consumes the intent, so each check sees only that item's screen.
            assertTrue(home.onOptionsItemSelected(menu.getItem(i)));
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    /** Unzips and imports a zip of name/content pairs, as the bundled data install hands it on. */
    private AlertDialog install(Activity activity, String name, String... entries) throws Exception {
        // Entries alternate name and content, so an odd count would throw at entries[i + 1]. The
        // zip and the folder it unzips to are both named after the given name in the cache dir.
        File zip = new File(activity.getCacheDir(), name + ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (int i = 0; i < entries.length; i += 2) {
                out.putNextEntry(new ZipEntry(entries[i]));
                out.write(entries[i + 1].getBytes("UTF-8"));
            }
        }
        // The latest dialog before the worker starts, so waiting for a different one detects the
        // worker's result.
        final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        new UnzipFileWorker(activity, zip.getPath(), new File(activity.getCacheDir(), name).getPath()).start();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void importWithoutTopLevelJsonOrWithAnItemWithoutIdFails() throws Exception {
        // The launch installs the bundled data first, so the folders the import uses exist.
        launch();
        final List<Integer> sent = new ArrayList<Integer>();
        // Records the what of every message the import sends, in order.
        MessengerSingleton.getInstance().setHandler(new Handler(Looper.getMainLooper(), msg -> sent.add(msg.what)));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String failed = app.getString(R.string.install_failed);

        // The only JSON sits in a subfolder, not at the top level of the zip.
        AlertDialog alert = install(activity, "nojson", "data/base.json", "{\"talents\": []}", "aoi.png", "png");
        assertEquals(failed, shadowOf(alert).getMessage().toString());
        assertEquals(Arrays.asList(16), sent);

        sent.clear();
        // The image item has no id, while the talent before it is valid.
        alert = install(activity, "noid", "nao.json", "{\"talents\": [{\"id\": 3, \"name\": \"Nao\"}],"
                + " \"images\": [{\"talent_id\": 3, \"path\": \"nao.png\"}]}", "nao.png", "png");
        assertEquals(failed, shadowOf(alert).getMessage().toString());
        // 19 as the import starts, then 16: the talent written before the bad item is no success.
        assertEquals(Arrays.asList(19, 16), sent);
    }

    @Test
    public void aFolderThatCantBeMadeIsTriedOnceAndTheCallerGoesOn() throws Exception {
        // A file where the install's folders should be, as when storage can't be written
        File root = new File(Utils.rootDir);
        // Replaces the install's root folder with a plain file, so creating folders under it
        // fails.
        Utils.deleteRecursively(Utils.rootDir);
        root.getParentFile().mkdirs();
        new FileOutputStream(root).close();
        try {
            // Both calls run on a daemon thread, so a call that never returns cannot keep the JVM
            // alive; the test fails if either has not returned within 5000 ms.
            Thread copy = new Thread(() -> {
                Utils.getFilePath("base_package_info", "base_package_info.zip", Utils.FileDir.ZIP_FILE_DIR);
                Utils.ensureDataDir("Data");
            });
            copy.setDaemon(true);
            copy.start();
            copy.join(5000);
            assertFalse(copy.isAlive());
        } finally {
            // Removes the file so later tests can create the folder again.
            root.delete();
        }
    }
}
