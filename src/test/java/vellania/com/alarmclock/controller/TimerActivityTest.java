/*
 * Robolectric tests that drive TimerActivity through its own views: they open it, set a length
 * either through a real SetTimerActivity or a faked result, start and stop it, and read the hour,
 * minute and second texts. Time moves only through idle, which runs queued main-looper work and
 * then advances the clock one second per step, so every tick the timer schedules is seen through
 * it. The only shared state is the players list, which a ShadowMediaPlayer create listener fills
 * in the tests that register one, so they can count and inspect the media players made. Each test
 * opens the timer, sets a length and clicks start before it idles.
 */
package vellania.com.alarmclock.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import vellania.com.alarmclock.R;
import vellania.com.alarmclock.controller.activity.SetTimerActivity;
import vellania.com.alarmclock.controller.activity.TalentList;
import vellania.com.alarmclock.controller.activity.TimerActivity;
import vellania.com.alarmclock.model.TalentItemDAO;
import vellania.com.databases.DatabaseType;
import vellania.com.entity.TalentItem;
import vellania.com.util.Constants;
import vellania.com.util.singleton.SaveData;

@RunWith(RobolectricTestRunner.class)
public class TimerActivityTest {

    /**
     * One entry per MediaPlayer created after a test registers the create listener; JUnit builds a
     * new test instance for each test method, so the list starts empty every time.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();

    /**
     * setup() takes the activity through create, start and resume, so its views exist and their
     * click handlers are attached before a test touches them.
     */
    private static TimerActivity openTimer() {
        return Robolectric.buildActivity(TimerActivity.class).setup().get();
    }

    /**
     * Joins the three texts with colons, so a length of 1 minute 30 seconds reads "00:01:30" when
     * each text shows two digits, as the assertions expect.
     */
    private static String shown(TimerActivity timer) {
        return text(timer, R.id.hour_text) + ":" + text(timer, R.id.minute_text) + ":" + text(timer, R.id.second_text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Lets the main looper run for the given seconds, one second at a time as the ticks come. */
    private static void idle(int seconds) {
        // This first idle runs work already posted, such as a tick queued by a click, before the
        // clock moves; with seconds 0 only this runs.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < seconds; i++) {
            // Each step advances the paused main looper by one second and runs what became due, so
            // idle(3) lets three one-second ticks fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** Taps the time and opens the real SetTimerActivity with the intent the timer started. */
    private static SetTimerActivity openSetTimer(TimerActivity timer) {
        click(timer, R.id.time_layout);
        // Pops the intent the click started, so a later call sees the next started activity, not
        // this one.
        Intent request = shadowOf(timer).getNextStartedActivity();
        // Built with the timer's own intent, so it can show the current length and title, as the
        // cancel test checks with wheels at 1 and 30 and title "Tea".
        return Robolectric.buildActivity(SetTimerActivity.class, request).setup().get();
    }

    private static void returnResult(TimerActivity timer, SetTimerActivity set) {
        // SetTimerActivity's intent is passed as the request so Robolectric can match it to the
        // timer's started-for-result request and its request code.
        shadowOf(timer).receiveResult(set.getIntent(), shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());
    }

    /** Drags the wheel up by the given number of items. */
    private static void drag(WheelView wheel, int items) {
        // Treats one wheel item as a fifth of the wheel's height; a 500-pixel wheel gives a step
        // of 100, and dragging 30 items moves the finger up 3000 pixels.
        float step = wheel.getHeight() / 5f;
        long now = SystemClock.uptimeMillis();
        // Down, move and up share one timestamp, so the wheel gets a drag whose upward distance is
        // step times items.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 2000, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 2000 - step * items, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 2000 - step * items, 0));
    }

    /**
     * Skips SetTimerActivity: the click makes the timer start its request, and a RESULT_OK reply
     * with the minute, the second as longs and the title "Tea" is fed straight back.
     */
    private static TimerActivity timerSetTo(long minute, long second) {
        TimerActivity timer = openTimer();
        click(timer, R.id.time_layout);
        Intent result = new Intent().putExtra("set_timer_minute", minute).putExtra("set_timer_second", second)
                .putExtra("set_timer_title", "Tea");
        shadowOf(timer).receiveResult(shadowOf(timer).getNextStartedActivity(), Activity.RESULT_OK, result);
        return timer;
    }

    @Test
    public void setTimerActivityWheelsAndTitleSetTheTimer() {
        TimerActivity timer = openTimer();
        SetTimerActivity set = openSetTimer(timer);
        // wvHour dragged by 1 and wvMin by 30 end up as 00:01:30, so these two wheels carry the
        // minute and the second.
        drag((WheelView) set.findViewById(R.id.wvHour), 1);
        drag((WheelView) set.findViewById(R.id.wvMin), 30);
        TextView subtitle = (TextView) set.findViewById(R.id.tvSubTitleBtn);
        // A down and up touch at (5, 5) on the subtitle; the latest alert dialog afterwards is the
        // title dialog.
        long now = SystemClock.uptimeMillis();
        subtitle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        subtitle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(" Tea ");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs only pending main-looper work, such as what the positive button posted, before
        // btnRight is clicked.
        idle(0);
        click(set, R.id.btnRight);

        // btnRight finishes SetTimerActivity with its result, which is then handed to the timer.
        assertTrue(set.isFinishing());
        returnResult(timer, set);
        assertEquals("00:01:30", shown(timer));
        assertEquals("Tea", text(timer, R.id.timer_title_text));
    }

    @Test
    public void startStopAndStartAgainCountDownFromWhereItStopped() {
        TimerActivity timer = timerSetTo(1, 30);
        click(timer, R.id.start_timer_button);
        // Three ticks take 90 seconds to 87, shown as 00:01:27.
        idle(3);
        assertEquals("00:01:27", shown(timer));
        assertEquals(View.VISIBLE, timer.findViewById(R.id.stop_timer_button).getVisibility());
        assertEquals(timer.getString(R.string.timer_status_running), text(timer, R.id.status_text));

        click(timer, R.id.stop_timer_button);
        // While stopped, five seconds pass without changing the display.
        idle(5);
        assertEquals("00:01:27", shown(timer));
        assertEquals(timer.getString(R.string.timer_status_paused), text(timer, R.id.status_text));

        click(timer, R.id.start_timer_button);
        // Counting resumes from 87 seconds: two ticks give 85, shown as 00:01:25.
        idle(2);
        assertEquals("00:01:25", shown(timer));
    }

    @Test
    public void atZeroTheTimerSoundPlaysAndStopSilencesIt() {
        TalentItem sound = new TalentItem();
        sound.setId(7);
        sound.setTitle("voice.mp3");
        sound.setDataType(TalentItem.DataType.SOUND_TYPE);
        // Path built from the data folder and the item's title; the test expects the timer to play
        // exactly this source.
        DataSource file = DataSource.toDataSource(Constants.dataDirPathCopy + "voice.mp3");
        // Registers a 60000 ms duration and no preparation delay for the file, so the shadow
        // player can prepare and start it.
        ShadowMediaPlayer.addMediaInfo(file, new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        TimerActivity timer = timerSetTo(0, 2);
        // The timer's own DAO has created the database by now.
        TalentItemDAO dao = new TalentItemDAO(timer, DatabaseType.WRITABLE);
        dao.insertTalentItem(sound);
        dao.close();
        // Points the timer's sound at item 7, the one just inserted.
        SaveData.getInstance(timer).setTimerSoundId(7);
        click(timer, R.id.start_timer_button);
        idle(1);
        // After one tick 2 seconds become 1, and no player has been made yet.
        assertTrue(players.isEmpty());
        // The count reaches zero on the next tick, and the remaining ticks leave it at 00:00:00;
        // exactly one player means the sound starts once.
        idle(5);
        assertEquals("00:00:00", shown(timer));
        assertEquals(timer.getString(R.string.timer_status_finished), text(timer, R.id.status_text));
        assertEquals(1, players.size());
        assertEquals(file, players.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        // Stop at zero silences the voice; the next start runs the set length again.
        click(timer, R.id.stop_timer_button);
        // END means the player was released when stop was clicked at zero.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertEquals(timer.getString(R.string.timer_status_finished), text(timer, R.id.status_text));
        click(timer, R.id.start_timer_button);
        // Start after finishing shows the set length at once, before any idle.
        assertEquals("00:00:02", shown(timer));
    }

    @Test
    public void zeroLengthDoesNotStart() {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // A freshly opened timer has a length of zero, so start changes nothing: the start button
        // stays visible, the status stays empty and no player is made.
        TimerActivity timer = openTimer();
        click(timer, R.id.start_timer_button);
        idle(3);
        assertEquals("00:00:00", shown(timer));
        assertEquals(View.VISIBLE, timer.findViewById(R.id.start_timer_button).getVisibility());
        assertEquals("", text(timer, R.id.status_text));
        assertTrue(players.isEmpty());
    }

    @Test
    public void cancelInSetTimerActivityLeavesTheTimerRunning() {
        TimerActivity timer = timerSetTo(1, 30);
        click(timer, R.id.start_timer_button);
        // Two ticks take 90 seconds to 88 before the set screen opens.
        idle(2);
        SetTimerActivity set = openSetTimer(timer);
        // The wheels show the set length of 1 minute 30 seconds, not the remaining time.
        assertEquals(1, ((WheelView) set.findViewById(R.id.wvHour)).getCurrentItem());
        assertEquals(30, ((WheelView) set.findViewById(R.id.wvMin)).getCurrentItem());
        assertEquals("Tea", text(set, R.id.tvSubTitleBtn));
        drag((WheelView) set.findViewById(R.id.wvMin), 5);
        // btnLeft cancels after the minute wheel was moved, so that change must not reach the
        // timer.
        click(set, R.id.btnLeft);

        assertTrue(set.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(set).getResultCode());
        returnResult(timer, set);
        idle(1);
        // One more tick gives 87, so the timer kept counting while the set screen was open, and
        // the cancel changed neither its length nor its title.
        assertEquals("00:01:27", shown(timer));
        assertEquals("Tea", text(timer, R.id.timer_title_text));
    }

    @Test
    public void iconOpensTalentListAndItsChoiceBecomesTheTimerVoiceAndImage() {
        TimerActivity timer = openTimer();
        click(timer, R.id.icon_image);
        Intent request = shadowOf(timer).getNextStartedActivity();
        // Tapping the icon starts TalentList with both the image and the sound extras.
        assertEquals(TalentList.class.getName(), request.getComponent().getClassName());
        assertTrue(request.hasExtra("add_timer_image") && request.hasExtra("add_timer_sound"));

        shadowOf(timer).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra("selected_image_id", 5).putExtra("selected_sound_id", 9));
        assertEquals(5, SaveData.getInstance(timer).getTimerImageId());
        assertEquals(9, SaveData.getInstance(timer).getTimerSoundId());
    }
}
