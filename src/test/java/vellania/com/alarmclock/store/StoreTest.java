/*
 * Drives the idol store screens end to end under Robolectric, against a local CmsServer that
 * serves the sample catalogue folder. Each test first runs the splash screen so the bundled idols
 * and the synced packages are in the database. It then works TalentList, TalentMenu, the two
 * pickers and PackageDetail through their views and result intents. Billing answers are steered
 * through IabHelper.setOwnedForTest, and background work is awaited with waitFor. Package state is
 * read back from the database through pkg on every check, so writes made by the app's own tasks
 * are seen. The server field is shared by setUp, serve and tearDown; tests that stop the server
 * replace it through serve, and tearDown stops whichever server the field holds last.
 */
package vellania.com.alarmclock.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import vellania.com.alarmclock.R;
import vellania.com.alarmclock.SplashActivity;
import vellania.com.alarmclock.controller.activity.ImagePicker;
import vellania.com.alarmclock.controller.activity.PackageDetail;
import vellania.com.alarmclock.controller.activity.SoundPicker;
import vellania.com.alarmclock.controller.activity.TalentList;
import vellania.com.alarmclock.controller.activity.TalentMenu;
import vellania.com.alarmclock.model.PackageDAO;
import vellania.com.alarmclock.model.TalentDAO;
import vellania.com.alarmclock.model.TalentItemDAO;
import vellania.com.alarmclock.purchase.IabHelper;
import vellania.com.cms.lib.API;
import vellania.com.cms.server.CmsServer;
import vellania.com.custom_view.CustomProgressDialog;
import vellania.com.databases.DatabaseType;
import vellania.com.entity.Package;
import vellania.com.entity.Talent;
import vellania.com.entity.TalentItem;
import vellania.com.util.Constants;
import vellania.com.util.singleton.SaveData;

/**
 * Idols and packages against the CMS stand-in serving stubs/cms_sample: two packages for idol 1
 * (Aoi) of the bundled data, aoi_pack_morning and aoi_pack_night.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class StoreTest {

    /**
     * JUnit gives each test a fresh folder and deletes it afterwards; only the failed-import test
     * builds its own catalogue in it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Not final, so a test can point it at another folder and call serve again to have that folder
     * served.
     */
    private File sample = new File("stubs/cms_sample");
    private CmsServer server;

    @Before
    public void setUp() throws Exception {
        // Called with no product IDs so a test starts with nothing set as owned; tests that need
        // an owned package call it again with that package's ID.
        IabHelper.setOwnedForTest();
        // Port 0 lets the server take any free port, and serve reads the real address back from
        // it.
        serve(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Starts a server on whatever folder sample holds and rewrites the static API.baseUrl, so
     * every later API call of the app goes to this server.
     */
    private void serve(int port) throws Exception {
        server = CmsServer.start(sample, port);
        API.baseUrl = server.getBaseUrl();
    }

    /**
     * Polls for up to 20000 ms, idling the main looper on each round so callbacks posted by
     * background tasks run, then sleeping 10 ms; a condition that is already true returns before
     * any idling.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10);
        }
    }

    /** The launcher: bundled idols installed, the catalogue synced, the home screen started. */
    private static void launch() throws Exception {
        // setup() takes the splash screen through create, start and resume; it starts the next
        // screen only after its work, so that start is the signal awaited.
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).getNextStartedActivity() != null);
    }

    private static Package pkg(Activity activity, String productId) {
        // A new readable DAO on each call, closed in finally even when a match is returned early;
        // a missing product gives null, which makes the getter chains in callers throw.
        PackageDAO dao = new PackageDAO(activity, DatabaseType.READABLE);
        try {
            for (Package p : dao.getOrdinalMap()) {
                if (p.getProductId().equals(productId)) {
                    return p;
                }
            }
            return null;
        } finally {
            dao.close();
        }
    }

    /** TalentMenu of idol 1 for a new alarm, as TalentList opens it. */
    private static TalentMenu menu() {
        // Same three extras TalentList puts on the intent when it opens the menu for idol 1.
        Intent intent = new Intent().putExtra("group_id", 1).putExtra("add_alarm_image", 11).putExtra("add_alarm_sound", 12);
        return Robolectric.buildActivity(TalentMenu.class, intent).setup().get();
    }

    /** The buy / download / use button of a package row (2 = aoi_pack_morning, 3 = aoi_pack_night). */
    private static Button buyButton(Activity menu, int position) {
        ListView list = (ListView) menu.findViewById(R.id.lvPackage);
        // Idling first lets the adapter lay out its rows; getChildAt counts visible children, so
        // the position matches the adapter position only while the list is not scrolled, which the
        // h1000dp screen height allows.
        shadowOf(Looper.getMainLooper()).idle();
        return (Button) list.getChildAt(position).findViewById(R.id.btn_buy);
    }

    private static Dialog progressDialog() {
        // Returns the first CustomProgressDialog among the shown dialogs, or null when none has
        // been shown.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof CustomProgressDialog) {
                return dialog;
            }
        }
        return null;
    }

    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // Consumes the next activity the caller started for result, checks it is the expected
        // class, and builds that screen from the same intent, so the caller must have just started
        // it.
        IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    /** Hands the result of a finished screen back to the one that started it. */
    private static void returnTo(Activity caller, Activity finished) {
        // The finished screen must already have called finish; its result code and intent are then
        // delivered to the caller's onActivityResult.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(new Intent(caller, finished.getClass()), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /**
     * Tapping the first idol opens its menu with request code 102 and group_id 1; with nothing
     * owned a purchase fails, and with the night pack owned the same tap moves it to Download.
     */
    @Test
    public void syncStoresBothPackagesAndBuyOwnsNothing() throws Exception {
        launch();
        TalentList talents = Robolectric.buildActivity(TalentList.class).setup().get();
        shadowOf((ListView) talents.findViewById(R.id.lvTalent)).performItemClick(0);
        IntentForResult started = shadowOf(talents).getNextStartedActivityForResult();
        assertEquals(102, started.requestCode);
        assertEquals(1, started.intent.getIntExtra("group_id", 0));
        final TalentMenu menu = Robolectric.buildActivity(TalentMenu.class, started.intent).setup().get();

        // the menu fetches the pictures the sync left out
        waitFor(() -> pkg(menu, "aoi_pack_morning").getSkuId() != null && pkg(menu, "aoi_pack_night").getSkuId() != null);
        // Once filled in, getSkuId holds the path of the fetched picture file, which must exist on
        // disk.
        assertTrue(new File(pkg(menu, "aoi_pack_night").getSkuId()).isFile());
        assertEquals(1, pkg(menu, "aoi_pack_night").getMetaText());

        // Four rows: 0 opens the image picker and 1 the voice picker (as later tests tap them),
        // then the two packages at 2 and 3.
        assertEquals(4, ((ListView) menu.findViewById(R.id.lvPackage)).getAdapter().getCount());
        Button buy = buyButton(menu, 3);
        assertEquals("Buy", buy.getText().toString());
        assertEquals("$0.99", ((TextView) ((View) buy.getParent()).findViewById(R.id.tv_price)).getText().toString());

        // The buy tap shows a confirmation; its positive button starts billing, which with nothing
        // owned logs "Billing unavailable" under the AlarmClock tag.
        buy.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("AlarmClock").stream().anyMatch(log -> log.msg.contains("Billing unavailable")));
        // Status stays 0 and the row keeps its Buy label, so a failed purchase changes nothing.
        assertEquals(0, pkg(menu, "aoi_pack_night").getPurchaseStatus());
        assertEquals("Buy", buyButton(menu, 3).getText().toString());

        // bought elsewhere: billing answers "already owned", and the package is offered for download
        IabHelper.setOwnedForTest("aoi_pack_night");
        // With the night pack owned, billing reports it as already owned; the status becomes 1,
        // the download confirmation is shown and the button reads Download.
        buyButton(menu, 3).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(menu.getString(R.string.download_confirmation_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(1, pkg(menu, "aoi_pack_night").getPurchaseStatus());
        assertEquals("Download", buyButton(menu, 3).getText().toString());
    }

    @Test
    public void ownedPackageDownloadsInstallsAndIsUsed() throws Exception {
        launch();
        IabHelper.setOwnedForTest("aoi_pack_night");
        // Launching a second time, after the night pack is set owned, runs the home flow again
        // with that ownership in place.
        launch();
        final TalentMenu menu = menu();
        assertEquals("Buy", buyButton(menu, 2).getText().toString());
        assertEquals("Download", buyButton(menu, 3).getText().toString());

        // The download shows the progress dialog at once and hides it when the install has set the
        // status to 2, after which the pack's voice file sits in the copy directory.
        buyButton(menu, 3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(progressDialog().isShowing());
        waitFor(() -> pkg(menu, "aoi_pack_night").getPurchaseStatus() == 2);
        assertFalse(progressDialog().isShowing());
        assertEquals("Use", buyButton(menu, 3).getText().toString());
        assertTrue(new File(Constants.dataDirPathCopy + "aoi_night_1.wav").isFile());

        // the package's voice and image are in the pickers
        shadowOf((ListView) menu.findViewById(R.id.lvPackage)).performItemClick(1);
        final SoundPicker sounds = open(menu, SoundPicker.class);
        final ListView soundList = (ListView) sounds.findViewById(R.id.lvSoundPicker);
        waitFor(() -> soundList.getAdapter() != null);
        // Three entries: index 1 is the "Aoi night pack" section title, and index 2 is the pack's
        // voice, id 1022.
        assertEquals(3, soundList.getAdapter().getCount());
        assertEquals(1022, ((TalentItem) soundList.getAdapter().getItem(2)).getId());
        assertEquals(TalentItem.DataType.SOUND_TYPE, ((TalentItem) soundList.getAdapter().getItem(2)).getDataType());
        assertEquals("Aoi night pack", ((TextView) soundList.getAdapter().getView(1, null, soundList)
                .findViewById(R.id.sectionTitleView)).getText().toString());

        shadowOf((ListView) menu.findViewById(R.id.lvPackage)).performItemClick(0);
        ImagePicker images = open(menu, ImagePicker.class);
        ViewPager pager = (ViewPager) images.findViewById(R.id.pager);
        // The pager holds two pictures; leaving it with back while page 1 is current returns id
        // 1021 as selected_image_id.
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        images.onBackPressed();
        assertEquals(1021, shadowOf(images).getResultIntent().getIntExtra("selected_image_id", 0));
    }

    @Test
    public void pickingAVoiceAndAnImageReturnsThemToTheCaller() throws Exception {
        launch();
        // Extras as the alarm editor sends them, with image and sound 0.
        Intent fromEditor = new Intent().putExtra("talent_group_id", 1).putExtra("add_alarm_image", 0).putExtra("add_alarm_sound", 0);
        TalentList talents = Robolectric.buildActivity(TalentList.class, fromEditor).setup().get();
        // Second idol, position 1; its menu is opened through the started-for-result intent.
        shadowOf((ListView) talents.findViewById(R.id.lvTalent)).performItemClick(1);
        TalentMenu menu = open(talents, TalentMenu.class);
        ListView rows = (ListView) menu.findViewById(R.id.lvPackage);

        // the voice: a tap plays it, a second tap stops it, OK picks it
        final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
        // Collects each MediaPlayer the app creates, so the preview's player can be checked after
        // the taps.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Registers the voice file with a 500 ms duration so the shadow player can prepare and
        // play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Constants.dataDirPathCopy + "mika_good_morning.wav"),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        ((AudioManager) menu.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_ALARM, 5, 0);
        shadowOf(rows).performItemClick(1);
        SoundPicker sounds = open(menu, SoundPicker.class);
        final ListView soundList = (ListView) sounds.findViewById(R.id.lvSoundPicker);
        waitFor(() -> soundList.getAdapter() != null && soundList.getChildCount() > 0);
        // The first tap starts the preview; the second tap on the same row ends it, leaving the
        // player in END.
        shadowOf(soundList).performItemClick(0);
        assertTrue(players.get(0).isPlaying());
        shadowOf(soundList).performItemClick(0);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        // btnRight confirms the voice and finishes the picker, whose result returnTo hands back to
        // the menu.
        sounds.findViewById(R.id.btnRight).performClick();
        returnTo(menu, sounds);

        shadowOf(rows).performItemClick(0);
        ImagePicker images = open(menu, ImagePicker.class);
        shadowOf(Looper.getMainLooper()).idle();
        // Back with no page change still finishes the picker with a result.
        images.onBackPressed();
        returnTo(menu, images);

        menu.findViewById(R.id.btnLeft).performClick();
        returnTo(talents, menu);
        // The title view finishes the idol list with RESULT_OK and the picks from this idol, 21
        // and 22, which are also written to SaveData.
        talents.findViewById(R.id.layout_background_left_text_title).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(talents).getResultCode());
        assertEquals(21, shadowOf(talents).getResultIntent().getIntExtra("selected_image_id", 0));
        assertEquals(22, shadowOf(talents).getResultIntent().getIntExtra("selected_sound_id", 0));
        assertEquals(22, SaveData.getInstance(talents).getAlamSoundId());
        assertEquals(21, SaveData.getInstance(talents).getAlarmImageId());
    }

    @Test
    public void packageDetailShowsThePackageWithItsButton() throws Exception {
        launch();
        final TalentMenu menu = menu();
        // The menu's picture fetch must finish before the detail screen, which shows that picture,
        // is opened.
        waitFor(() -> pkg(menu, "aoi_pack_morning").getSkuId() != null);
        ((View) buyButton(menu, 2).getParent()).findViewById(R.id.btn_detail_package_item).performClick();
        // The detail button opens PackageDetail for result with request code 444.
        IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(444, started.requestCode);
        PackageDetail detail = Robolectric.buildActivity(PackageDetail.class, started.intent).setup().get();

        assertEquals("Aoi morning pack", ((TextView) detail.findViewById(R.id.package_name)).getText().toString());
        assertEquals("$0.99", ((TextView) detail.findViewById(R.id.package_price)).getText().toString());
        assertEquals("A sunrise picture and a morning call from Aoi",
                ((TextView) detail.findViewById(R.id.package_description)).getText().toString());
        // The package picture fetched earlier must be set as the image.
        assertNotNull(((ImageView) detail.findViewById(R.id.package_image)).getDrawable());
        Button buy = (Button) detail.findViewById(R.id.btn_buy);
        assertEquals("Buy", buy.getText().toString());
        // Buy on the detail screen shows the same kind of confirmation dialog as the menu row.
        buy.performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void failedDownloadEndsInTheFailureDialogAndRetries() throws Exception {
        IabHelper.setOwnedForTest("aoi_pack_night");
        launch();
        final TalentMenu menu = menu();
        int port = Integer.parseInt(API.baseUrl.replaceAll(".*:(\\d+)/.*", "$1"));
        // With the server stopped, the Download tap fails.
        server.stop();

        buyButton(menu, 3).performClick();
        // The download runs off the main thread, so the failure dialog is awaited before it is
        // read.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog failure = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(menu.getString(R.string.download_failed), shadowOf(failure).getMessage().toString());
        assertFalse(progressDialog().isShowing());

        // OK on the failure dialog tries again
        serve(port);
        // The failure dialog's OK starts the download again, which reaches the restarted server
        // and installs the pack.
        failure.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> pkg(menu, "aoi_pack_night").getPurchaseStatus() == 2);
    }

    @Test
    public void failedImportEndsInTheInstallFailedDialog() throws Exception {
        // the night package's zip holds a json without its talents
        sample = tmp.newFolder("cms");
        // Both packs get only their product.json copied; the morning pack's files folder stays
        // empty.
        for (String product : new String[] { "aoi_pack_morning", "aoi_pack_night" }) {
            new File(sample, product + "/files").mkdirs();
            Files.copy(new File("stubs/cms_sample/" + product + "/product.json").toPath(), new File(sample, product + "/product.json").toPath());
        }
        // The night pack's only file is a zip holding one bad.json with an empty images list and
        // no talents.
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(new File(sample, "aoi_pack_night/files/bad.zip").toPath()))) {
            zip.putNextEntry(new ZipEntry("bad.json"));
            zip.write("{\"images\": []}".getBytes("UTF-8"));
        }
        // The running server was serving the old folder, so it is replaced by one on the new
        // sample.
        server.stop();
        serve(0);
        IabHelper.setOwnedForTest("aoi_pack_night");
        launch();
        final TalentMenu menu = menu();

        buyButton(menu, 3).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Failed to install Aoi night pack.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(progressDialog().isShowing());
        // The failed import leaves the status at 1, not 2.
        assertEquals(1, pkg(menu, "aoi_pack_night").getPurchaseStatus());
    }

    /** Idol 905 with one picture, 9050, and the given number of voices, 9051 on. */
    private static void addIdol(Activity activity, int voices) {
        // Writes idol 905 and voices + 1 items: i = 0 is the picture 9050 "nao_0.png", and each i
        // from 1 is a voice 9050 + i; voices 12 gives voices 9051 to 9062, voices 0 gives the
        // picture only. Each DAO is opened writable and closed after use.
        Talent talent = new Talent();
        talent.setTalentId(905);
        talent.setName("Nao");
        TalentDAO talents = new TalentDAO(activity, DatabaseType.WRITABLE);
        talents.insertTalent(talent);
        talents.close();
        TalentItemDAO items = new TalentItemDAO(activity, DatabaseType.WRITABLE);
        for (int i = 0; i <= voices; i++) {
            TalentItem item = new TalentItem();
            item.setId(9050 + i);
            item.setGroupId(905);
            item.setTitle("nao_" + i + (i == 0 ? ".png" : ".wav"));
            item.setDataType(i == 0 ? TalentItem.DataType.IMAGE_TYPE : TalentItem.DataType.SOUND_TYPE);
            items.insertTalentItem(item);
        }
        items.close();
    }

    @Test
    public void anIdolWithoutVoicesOpensItsMenuFromTheEditorsIdolList() throws Exception {
        launch();
        // A plain activity serves only as the context for the database writes.
        addIdol(Robolectric.buildActivity(Activity.class).setup().get(), 0);
        Intent fromEditor = new Intent().putExtra("talent_group_id", 1).putExtra("add_alarm_image", 11).putExtra("add_alarm_sound", 12);
        TalentList talents = Robolectric.buildActivity(TalentList.class, fromEditor).setup().get();
        ListView idols = (ListView) talents.findViewById(R.id.lvTalent);
        // Finds idol 905's row by its ID rather than by position, since it is added after the
        // bundled idols.
        for (int i = 0; i < idols.getAdapter().getCount(); i++) {
            if (((Talent) idols.getAdapter().getItem(i)).getTalentId() == 905) {
                shadowOf(idols).performItemClick(i);
            }
        }
        Intent menu = shadowOf(talents).getNextStartedActivityForResult().intent;
        assertEquals(905, menu.getIntExtra("group_id", 0));
        assertEquals(9050, menu.getIntExtra("add_alarm_image", 0));
        // With no voices the menu intent carries the idol's picture 9050 as add_alarm_image and no
        // add_alarm_sound extra.
        assertFalse(menu.hasExtra("add_alarm_sound"));
    }

    @Test
    @Config(qualifiers = "h320dp")
    public void voicePickerLeftWithItsPreviewScrolledOffOrBeforeItsListLoadsStopsCleanly() throws Exception {
        // Opens the picker directly for idol 905 with voice 9051 as the current pick.
        Intent intent = new Intent().putExtra("group_id", 905).putExtra("add_alarm_sound", 9051);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        addIdol(host, 12);
        // Every source gets a 60000 ms duration, so the preview is still playing when the picker
        // is closed.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ((AudioManager) host.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_ALARM, 5, 0);
        ActivityController<SoundPicker> picker = Robolectric.buildActivity(SoundPicker.class, intent).setup();
        final ListView list = (ListView) picker.get().findViewById(R.id.lvSoundPicker);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);

        shadowOf(list).performItemClick(0);
        assertTrue(players.get(0).isPlaying());
        // Selecting row 11 on the short h320dp screen scrolls the playing row off view, checked by
        // the first visible position.
        list.setSelection(11);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.getFirstVisiblePosition() > 0);
        // Taking the screen down to destroy must release the preview player, leaving it in END.
        picker.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());

        // the list never comes
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        // The executor drops every task, so the list never loads; the screen still goes from setup
        // to destroy, and the test passes only if none of these steps throws.
        Robolectric.buildActivity(SoundPicker.class, intent).setup().pause().stop().destroy();
    }
}
