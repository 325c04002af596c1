/*
 * Robolectric tests for the settings screen: each opens SettingsActivity from HomeActivity's menu,
 * changes a setting through its list row or dialog, then checks where the app reads it, such as
 * AlarmAlert's snooze, TalentList's idol choice, the schedule and timer backgrounds, the alarm
 * volume, the ringtone picker and purchase features. setUp builds home and settings anew for each
 * test and takes the SaveData singleton through the settings context. Helpers find rows by
 * preference key and build views of the latest dialog's rows. addIdol writes one Talent, one image
 * TalentItem and a small PNG to the data folder for the tests that need an idol. tearDown calls
 * IabHelper.setOwnedForTest with no arguments after each test; one test passes it LOCAL_PHOTO_SKU.
 */
package vellania.com.alarmclock.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.Preference;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Objects;

import vellania.com.alarmclock.Alarm;
import vellania.com.alarmclock.AlarmAlert;
import vellania.com.alarmclock.Alarms;
import vellania.com.alarmclock.R;
import vellania.com.alarmclock.controller.activity.HomeActivity;
import vellania.com.alarmclock.controller.activity.ScheduleActivity;
import vellania.com.alarmclock.controller.activity.SettingsActivity;
import vellania.com.alarmclock.controller.activity.TalentList;
import vellania.com.alarmclock.controller.activity.TimerActivity;
import vellania.com.alarmclock.model.AlarmDAO;
import vellania.com.alarmclock.model.TalentDAO;
import vellania.com.alarmclock.model.TalentItemDAO;
import vellania.com.alarmclock.purchase.IabHelper;
import vellania.com.cms.worker.GetPurchasePackageInfor;
import vellania.com.custom_view.preference.AlarmTalentPreference;
import vellania.com.databases.DatabaseType;
import vellania.com.entity.Talent;
import vellania.com.entity.TalentItem;
import vellania.com.util.Constants;
import vellania.com.util.singleton.BitmapBackgroundSingleton;
import vellania.com.util.singleton.SaveData;

/** Each setting on the settings screen, through its row and dialog, and where the app reads it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * Id of the inserted talent group; its image item is IMAGE_ID, also used as the alarm's image
     * in the snooze test.
     */
    private static final int GROUP_ID = 905;
    private static final int IMAGE_ID = 9051;

    private HomeActivity home;
    private SettingsActivity settings;
    private SaveData saveData;

    @Before
    public void setUp() {
        // Home is built first because each screen under test, including settings, is reached
        // through its menu.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settings = fromHome(R.id.menu_settings, SettingsActivity.class);
        saveData = SaveData.getInstance(settings);
    }

    /** Picks the home screen's menu item and opens the screen it starts. */
    private <T extends Activity> T fromHome(int menuId, Class<T> screen) {
        // The popped intent must name the expected class, so a menu item opening another screen
        // fails here.
        shadowOf(home).clickMenuItem(menuId);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Built with the intent home sent, so the screen sees the same extras.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @After
    public void tearDown() {
        IabHelper.setOwnedForTest();
    }

    /** The list position of the preference with this key; the idol row has none. */
    private int position(String key) {
        ListView list = settings.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Objects.equals lets a null key match the first row whose key is null, which is how
            // the idol row is found.
            if (Objects.equals(key, ((Preference) list.getAdapter().getItem(i)).getKey())) {
                return i;
            }
        }
        // Fails the test when no row has the key, instead of returning a wrong position.
        throw new AssertionError("no row " + key);
    }

    /** Taps the row of the preference with this key, as the screen's list does. */
    private Preference tapRow(String key) {
        int i = position(key);
        // Clicks with a null view and position and id both i; returning the preference lets
        // callers read its summary or cast it to a listener.
        settings.getListView().performItemClick(null, i, i);
        return (Preference) settings.getListView().getAdapter().getItem(i);
    }

    /** The row at this position of the dialog the last tap opened. */
    private static View dialogRow(int position) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // A null convertView makes the adapter build a fresh view on each call, so two calls for
        // one position give separate views.
        return list.getAdapter().getView(position, null, list);
    }

    /** One idol group with one image, whose file is in the data folder. */
    private void addIdol() throws Exception {
        Talent talent = new Talent();
        talent.setTalentId(GROUP_ID);
        talent.setName("Aoi");
        talent.setScreenName("aoi.png");
        // The talent's screen name "aoi.png" is what the idol thumbnail later loads.
        TalentDAO talents = new TalentDAO(settings, DatabaseType.WRITABLE);
        talents.insertTalent(talent);
        talents.close();
        TalentItem item = new TalentItem();
        item.setId(IMAGE_ID);
        item.setGroupId(GROUP_ID);
        item.setTitle("aoi_morning.png");
        item.setDataType(TalentItem.DataType.IMAGE_TYPE);
        TalentItemDAO items = new TalentItemDAO(settings, DatabaseType.WRITABLE);
        items.insertTalentItem(item);
        items.close();
        // The folder is made first, since FileOutputStream cannot create a file in a missing
        // folder; the file is named after the item's title.
        new File(Constants.dataDirPathCopy).mkdirs();
        FileOutputStream out = new FileOutputStream(Constants.dataDirPathCopy + "aoi_morning.png");
        // A 4 by 4 bitmap written as PNG, enough for the background image to be decoded.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    @Test
    public void snoozeLengthPickedIsTheSnoozeTheAlertScreenArms() throws Exception {
        addIdol();
        Preference snooze = tapRow("snooze");
        // As when the dialog's list scrolls: the first row's view shows the fourth entry.
        ListView rows = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Passing row 0's view as convertView makes the adapter reuse it for position 3, which
        // must then show "20 minutes", as after a scroll.
        View row = rows.getAdapter().getView(3, dialogRow(0), rows);
        assertEquals("20 minutes", ((TextView) row.findViewById(R.id.label)).getText().toString());
        row.performClick();
        assertEquals("20 minutes", snooze.getSummary().toString());
        // Picking the fourth entry stores its index, 3, not the minute count.
        assertEquals(3, saveData.getSnooze());

        AlarmDAO dao = new AlarmDAO(settings, DatabaseType.WRITABLE);
        // insertAlarm returns a content Uri whose last segment is the new alarm's id.
        int id = (int) ContentUris.parseId(Alarms.insertAlarm(settings.getContentResolver()));
        Alarms.updateAlarm(settings, id, true, 7, 0, new Alarm.DaysOfWeek(0), false, "Wake up", IMAGE_ID, 0, null, null, true, null, IMAGE_ID, dao);
        // The snooze time is bounded by clock readings taken before the alert opens and after it
        // was armed.
        long before = System.currentTimeMillis();
        Intent ring = new Intent(settings, AlarmAlert.class).putExtra("intent.extra.alarm", dao.getAlarm(id));
        Robolectric.buildActivity(AlarmAlert.class, ring).setup().get().findViewById(R.id.btSnooze).performClick();
        long armed = shadowOf((android.app.AlarmManager) settings.getSystemService(Context.ALARM_SERVICE))
                .getScheduledAlarms().get(0).triggerAtTime;
        dao.close();
        // The scheduled time must lie 20 minutes (1,200,000 ms) after a moment between the two
        // readings, so index 3 becomes a 20-minute snooze.
        assertTrue(armed >= before + 20 * 60000L && armed <= System.currentTimeMillis() + 20 * 60000L);
    }

    @Test
    public void defaultIdolIsPickedInTheIdolList() throws Exception {
        addIdol();
        // The idol row is the one with a null key; tapping it starts TalentList for a result.
        tapRow(null);
        Intent request = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(TalentList.class.getName(), request.getComponent().getClassName());
        assertTrue(request.hasExtra("select_setting"));

        TalentList list = Robolectric.buildActivity(TalentList.class, request).setup().get();
        ListView idols = (ListView) list.findViewById(R.id.lvTalent);
        for (int i = 0; i < idols.getAdapter().getCount(); i++) {
            if (((Talent) idols.getAdapter().getItem(i)).getTalentId() == GROUP_ID) {
                // Clicks each row whose talent has GROUP_ID, so the choice is the inserted idol.
                idols.performItemClick(null, i, i);
            }
        }
        // The choice is saved at once and also returned as group_id.
        assertEquals(GROUP_ID, saveData.getTalentSetting());
        assertEquals(GROUP_ID, shadowOf(list).getResultIntent().getIntExtra("group_id", 0));
        shadowOf(settings).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // Runs posted work so the idol row can redraw after the result.
        shadowOf(Looper.getMainLooper()).idle();
        AlarmTalentPreference idol = (AlarmTalentPreference) settings.getListView().getAdapter().getItem(position(null));
        // The thumbnail loads the chosen idol's picture (the loader appends the view size).
        assertTrue(ImageLoader.getInstance().getLoadingUriForView(idol.getImageView()).startsWith(Constants.dataDirFileUrl + "aoi.png_"));
    }

    @Test
    public void idolImageBackgroundShowsOnTheScheduleAndTimerScreens() throws Exception {
        addIdol();
        // An idol must be set for the idol-image background row to work.
        saveData.setTalentSetting(GROUP_ID);
        tapRow("background");
        dialogRow(1).performClick();
        assertEquals(1, saveData.getOptionBackground());
        // The background takes the group's image item, IMAGE_ID.
        assertEquals(IMAGE_ID, saveData.getSettingImageId());
        Bitmap background = BitmapBackgroundSingleton.getInstance().get(BitmapBackgroundSingleton.BackgroundType.BACKGROUND);
        assertNotNull(background);

        ImageView schedule = (ImageView) fromHome(R.id.menu_schedule, ScheduleActivity.class).findViewById(R.id.ivBackground);
        // assertSame checks both screens show the very Bitmap object held by
        // BitmapBackgroundSingleton, not a second decode.
        assertSame(background, ((BitmapDrawable) schedule.getDrawable()).getBitmap());
        ImageView timer = (ImageView) fromHome(R.id.menu_timer, TimerActivity.class).findViewById(R.id.background_bitmap);
        assertSame(background, ((BitmapDrawable) timer.getDrawable()).getBitmap());

        // Default drops the idol image, which ScheduleView and TimerView would still show.
        tapRow("background");
        // Row 0 resets both the option and the image id to 0.
        dialogRow(0).performClick();
        assertEquals(0, saveData.getOptionBackground());
        assertEquals(0, saveData.getSettingImageId());
    }

    @Test
    public void backgroundRowsNeedAnIdolAndThePaidGallery() {
        tapRow("background");
        // With no idol and an unpaid gallery, only the default row is enabled.
        assertTrue(dialogRow(0).isEnabled());
        assertFalse(dialogRow(1).isEnabled());
        assertFalse(dialogRow(2).isEnabled());
        // Closes the first dialog before the row is tapped again.
        ShadowDialog.getLatestDialog().dismiss();

        saveData.setTalentSetting(GROUP_ID);
        saveData.setAddGalleryPaid(true);
        tapRow("background");
        // Rows 1 and 2 become enabled once an idol is set and the gallery is paid; this test sets
        // both together.
        assertTrue(dialogRow(1).isEnabled());
        assertTrue(dialogRow(2).isEnabled());
        dialogRow(2).performClick();
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        // The paid gallery row starts a pick activity for a result.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
    }

    @Test
    public void volumeDialogChangesTheAlarmVolumeAndCancelRestoresIt() {
        AudioManager audio = (AudioManager) settings.getSystemService(Context.AUDIO_SERVICE);
        // The alarm volume starts at 3, the value cancel must bring back.
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 3, 0);
        // The volume preference is itself the seek bar listener, so the test can call it directly.
        SeekBar.OnSeekBarChangeListener volume = (SeekBar.OnSeekBarChangeListener) tapRow("alarm_volume");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Simulates the user moving the bar to 6; the null seek bar is enough for the listener.
        volume.onProgressChanged(null, 6, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_ALARM));

        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancel sets the alarm stream back to 3.
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_ALARM));
    }

    @Test
    public void ringtonePickedBecomesTheAlarmToneAndANewSettingsScreenOpensThePickerOnIt() {
        tapRow("ringtone");
        Intent picker = shadowOf(settings).getNextStartedActivityForResult().intent;
        // The picker is asked for alarm tones.
        assertEquals(RingtoneManager.TYPE_ALARM, picker.getIntExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, 0));
        Uri tone = Uri.parse("content://media/internal/audio/media/7");
        shadowOf(settings).receiveResult(picker, SettingsActivity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
        // The picked Uri becomes the system's default alarm ringtone.
        assertEquals(tone, RingtoneManager.getActualDefaultRingtoneUri(settings, RingtoneManager.TYPE_ALARM));

        // A new settings screen, opened from home again, must pass the saved tone to the picker as
        // the existing choice.
        settings = fromHome(R.id.menu_settings, SettingsActivity.class);
        tapRow("ringtone");
        picker = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(tone, picker.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI));
    }

    private Button featureButton(String key) {
        ListView list = settings.getListView();
        // Builds a fresh row view for this key on each call, so its button text reflects the
        // current purchase state.
        return (Button) list.getAdapter().getView(position(key), null, list).findViewById(R.id.button);
    }

    @Test
    public void featureRowsShowUnpaidWithBuyAndAnOwnedItemBecomesPaid() {
        Button removeAds = featureButton("remove_ads");
        // An unpaid feature shows the R.string.active label on its buy button.
        assertEquals(settings.getString(R.string.active), removeAds.getText().toString());
        removeAds.performClick();
        // Clicking an unowned feature leaves it unpaid and opens a dialog.
        assertFalse(saveData.isRemoveAdmobPaid());
        assertNotNull(ShadowDialog.getLatestDialog());

        IabHelper.setOwnedForTest(GetPurchasePackageInfor.LOCAL_PHOTO_SKU);
        featureButton("local_photo").performClick();
        // With LOCAL_PHOTO_SKU owned, clicking marks the gallery paid and the label changes to
        // R.string.deactive.
        assertTrue(saveData.isAddGalleryPaid());
        assertEquals(settings.getString(R.string.deactive), featureButton("local_photo").getText().toString());
    }
}
