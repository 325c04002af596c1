/*
 * Runs a one-shot countdown whose length and title come back from SetTimerActivity, with a
 * Runnable posted each second on a main-thread Handler taking a second off. The state is kept in
 * three fields: remaining holds the seconds left, running tells whether a tick is pending, and
 * player tells whether the voice plays. After each change, showTime and showButtons rebuild the
 * display from these fields. At zero the tick calls ring, which shows the timer image and plays
 * the timer sound from SaveData, or the general ones when none was chosen. Stop, a new length and
 * onDestroy each drop the pending tick and release the player.
 */
package vellania.com.alarmclock.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import vellania.com.alarmclock.R;
import vellania.com.util.CommonUtil;
import vellania.com.alarmclock.baseclass.BaseActivity;
import vellania.com.alarmclock.baseclass.BaseModel;
import vellania.com.alarmclock.model.TalentItemDAO;
import vellania.com.alarmclock.view.TimerView;
import vellania.com.databases.DAOBuilder;
import vellania.com.databases.DatabaseType;
import vellania.com.databases.SQLiteDAOType;
import vellania.com.entity.TalentItem;
import vellania.com.util.Constants;
import vellania.com.util.Log;
import vellania.com.util.singleton.SaveData;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Counts down the length set in SetTimerActivity second by second and, at zero, plays the timer
 * voice and shows the timer image chosen through TalentList.
 */
public class TimerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes told apart in onActivityResult. The second one covers the image and sound
     * picked through TalentList.
     */
    private static final int REQUEST_SET_TIMER = 1;
    private static final int REQUEST_TALENT = 2;

    // The set length and title, as SetTimerActivity returns them
    long minutes = 0;
    long seconds = 0;
    String title = "";
    // Seconds left; 0 means the next start begins again from the set length
    long remaining = 0;
    /**
     * True only while a tick is posted. Both showTime and showButtons read it.
     */
    boolean running = false;

    TimerView timerView;
    TalentItemDAO talentItemDAO;
    /**
     * Non-null from ring until stopPlayer, even after the sound has ended, which keeps the stop
     * button shown.
     */
    MediaPlayer player;
    /**
     * The layout's icon, captured in onCreate before ring can replace it, so that a new start can
     * put it back.
     */
    private Drawable iconDefault;
    /**
     * Created with the activity on the main thread, so tick runs there and may update the views.
     */
    private Handler handler = new Handler();

    /**
     * Each run takes one second off and posts itself again while time is left. Example: 1 minute 5
     * seconds gives remaining 65. The 65th run reaches 0 and shows 00:00:00 while running is still
     * true, then marks the timer finished and rings.
     */
    private Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            showTime();
            if (remaining > 0) {
                handler.postDelayed(this, 1000);
            } else {
                running = false;
                timerView.getStatusText().setText(R.string.timer_status_finished);
                ring();
            }
        }
    };

    @Override
    public final int getLayoutId() {
        return R.layout.activity_timer;
    }

    @Override
    public final void initView() {
        this.view = new TimerView(this, findViewById(R.id.layout_container));
    }

    @Override
    public final void initModel() {
        this.model = new BaseModel();
        this.model.putDAO(SQLiteDAOType.TALENT_ITEM, DAOBuilder.createDAO(this, SQLiteDAOType.TALENT_ITEM, DatabaseType.READABLE));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The timer image is loaded with the image loader, and this screen can be the first of a
        // restored process.
        CommonUtil.initImageLoader(this);
        timerView = (TimerView) this.view;
        talentItemDAO = (TalentItemDAO) this.model.getDAO(SQLiteDAOType.TALENT_ITEM);
        timerView.getStartButton().setOnClickListener(this);
        timerView.getStopButton().setOnClickListener(this);
        timerView.getTimeLayout().setOnClickListener(this);
        timerView.getTitleText().setOnClickListener(this);
        timerView.getIconImage().setOnClickListener(this);
        iconDefault = timerView.getIconImage().getDrawable();
        // Before any length is set both values are 0, so the display reads 00:00:00 and the start
        // button shows.
        showTime();
        showButtons();
    }

    @Override
    protected void onResume() {
        super.onResume();
        timerView.updateBackground();
    }

    @Override
    protected void onDestroy() {
        // Removing the pending tick keeps it from firing on a destroyed screen, and the player is
        // released along with it.
        handler.removeCallbacks(tick);
        stopPlayer();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.start_timer_button:
                // A value of zero or less means no countdown is paused, so the set length is
                // loaded fresh (2 minutes 30 seconds gives 150) and the image from the last ring
                // is swapped back. A paused countdown resumes from remaining instead.
                if (remaining <= 0) {
                    remaining = minutes * 60 + seconds;
                    timerView.getIconImage().setImageDrawable(iconDefault);
                    showTime();
                }
                // A zero length has nothing to count down.
                if (remaining > 0) {
                    // showButtons at the end of onClick hides the start button, so no second tick
                    // can be posted from here while one is pending.
                    running = true;
                    timerView.getStatusText().setText(R.string.timer_status_running);
                    handler.postDelayed(tick, 1000);
                }
                break;
            case R.id.stop_timer_button:
                // At zero this silences the voice; the finished status stays.
                if (running) {
                    timerView.getStatusText().setText(R.string.timer_status_paused);
                }
                running = false;
                // remaining is kept, so the next start resumes from it.
                handler.removeCallbacks(tick);
                stopPlayer();
                break;
            case R.id.time_layout:
            case R.id.timer_title_text:
                intent = new Intent(this, SetTimerActivity.class);
                // The current values go out so that SetTimerActivity can start from them.
                intent.putExtra("set_timer_title", title);
                intent.putExtra("set_timer_minute", minutes);
                intent.putExtra("set_timer_second", seconds);
                startActivityForResult(intent, REQUEST_SET_TIMER);
                break;
            case R.id.icon_image:
                intent = new Intent(this, TalentList.class);
                // The add_timer keys are among the purpose keys TalentMenu recognises, each with
                // the current timer choice.
                intent.putExtra("add_timer_image", SaveData.getInstance(this).getTimerImageId());
                intent.putExtra("add_timer_sound", SaveData.getInstance(this).getTimerSoundId());
                startActivityForResult(intent, REQUEST_TALENT);
                break;
            default:
                break;
        }
        showButtons();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_SET_TIMER) {
            // A new length replaces whatever was counting down.
            running = false;
            handler.removeCallbacks(tick);
            stopPlayer();
            minutes = data.getLongExtra("set_timer_minute", 0);
            seconds = data.getLongExtra("set_timer_second", 0);
            title = data.getStringExtra("set_timer_title");
            // Zero makes the next start load the new length, and meanwhile showTime shows the set
            // length.
            remaining = 0;
            timerView.getStatusText().setText("");
            showTime();
            showButtons();
        } else if (requestCode == REQUEST_TALENT) {
            // Each id is stored only when the result carries it, so picking just an image keeps
            // the stored sound.
            if (data.hasExtra("selected_image_id")) {
                SaveData.getInstance(this).setTimerImageId(data.getIntExtra("selected_image_id", 0));
            }
            if (data.hasExtra("selected_sound_id")) {
                SaveData.getInstance(this).setTimerSoundId(data.getIntExtra("selected_sound_id", 0));
            }
        }
    }

    /**
     * Shows the seconds left, or the set length while the timer is not under way.
     */
    final void showTime() {
        // Example: 3725 seconds gives 3725 / 3600 = 1, 3725 / 60 % 60 = 2 and 3725 % 60 = 5, shown
        // as 01:02:05. Hours have no cap, so 100 hours or more shows three digits.
        long time = remaining > 0 || running ? remaining : minutes * 60 + seconds;
        timerView.getHourText().setText(String.format("%02d", time / 3600));
        timerView.getMinuteText().setText(String.format("%02d", time / 60 % 60));
        timerView.getSecondText().setText(String.format("%02d", time % 60));
        timerView.getTitleText().setText(title);
    }

    /**
     * Start shows while the timer is idle, stop while it counts down or the voice plays.
     */
    final void showButtons() {
        boolean stoppable = running || player != null;
        timerView.getStartButton().setVisibility(stoppable ? View.GONE : View.VISIBLE);
        timerView.getStopButton().setVisibility(stoppable ? View.VISIBLE : View.GONE);
    }

    /**
     * Plays the timer voice and shows the timer image; the defaults stand in for a choice never
     * made.
     */
    final void ring() {
        int imageId = SaveData.getInstance(this).getTimerImageId();
        // An id of 0 or less means no timer image was chosen, so the general image id is used
        // instead. When no row matches, the icon is left as it is.
        TalentItem image = talentItemDAO.findItemById(imageId > 0 ? imageId : SaveData.getInstance(this).getImageId());
        if (image != null) {
            // The image is addressed through the dataDirFileUrl prefix and the sound below through
            // dataDirPathCopy, each followed by the item's title.
            ImageLoader.getInstance().displayImage(Constants.dataDirFileUrl + image.getTitle(), timerView.getIconImage());
        }
        int soundId = SaveData.getInstance(this).getTimerSoundId();
        TalentItem sound = talentItemDAO.findItemById(soundId > 0 ? soundId : SaveData.getInstance(this).getSoundId());
        if (sound != null) {
            player = new MediaPlayer();
            try {
                player.setDataSource(Constants.dataDirPathCopy + sound.getTitle());
                // The stream type must be set before prepare for the sound to play on the alarm
                // stream.
                player.setAudioStreamType(AudioManager.STREAM_ALARM);
                player.prepare();
                player.start();
            } catch (Exception e) {
                Log.error("Timer sound failed: " + e.getMessage());
                player.release();
                player = null;
            }
        }
        // Runs after the player may have become non-null, so that the stop button appears while
        // the voice plays.
        showButtons();
    }

    final void stopPlayer() {
        // Does nothing when no sound plays, so stop, a new length and onDestroy may all call it.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}
