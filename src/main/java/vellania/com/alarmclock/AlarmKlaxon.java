package vellania.com.alarmclock;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import vellania.com.util.Constants;
import vellania.com.util.Log;

/**
 * Plays the alarm's sound item, and vibrates when the alarm says so, until the alert screen stops
 * this service or ALARM_TIMEOUT_MINUTES pass; a timeout is broadcast as "alarm_killed".
 */
public class AlarmKlaxon extends Service {
    static final int ALARM_TIMEOUT_MINUTES = 10;
    /**
     * The first value is the wait before the motor starts. The motor then runs 500 ms on and 500
     * ms off, repeating from index 0.
     */
    private static final long[] VIBRATE_PATTERN = new long[] { 500, 500 };

    MediaPlayer mMediaPlayer;
    private Vibrator mVibrator;
    private Alarm mCurrentAlarm;
    private final Handler mHandler = new Handler();
    private final Runnable mKiller = new Runnable() {
        @Override
        public void run() {
            Intent killed = new Intent(AlarmKlaxon.this, AlarmReceiver.class).setAction("alarm_killed");
            killed.putExtra("intent.extra.alarm", mCurrentAlarm);
            killed.putExtra("alarm_killed_timeout", ALARM_TIMEOUT_MINUTES);
            sendBroadcast(killed);
            stopSelf();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Held for the whole life of the service and released in onDestroy.
        AlarmAlertWakeLock.acquireCpuWakeLock(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restarted sticky service gets a null intent. With no alarm to play it stops at once.
        Alarm alarm = intent == null ? null : (Alarm) intent.getParcelableExtra("intent.extra.alarm");
        if (alarm == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // A new alarm replaces the one playing.
        stop();
        play(alarm);
        return START_STICKY;
    }

    private void play(Alarm alarm) {
        mCurrentAlarm = alarm;
        mMediaPlayer = new MediaPlayer();
        // During a call the alarm's file is not used; the default resource plays quietly.
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        boolean idle = tm.getCallState() == TelephonyManager.CALL_STATE_IDLE;
        try {
            if (idle) {
                mMediaPlayer.setDataSource(Constants.dataDirPathCopy + alarm.soundName);
            } else {
                // In a call the in-call resource plays at one eighth of full volume.
                mMediaPlayer.setVolume(0.125f, 0.125f);
                setDefaultSound(mMediaPlayer);
            }
            start(mMediaPlayer);
        } catch (Exception e) {
            Log.error("Alarm sound failed: " + e);
            // fall back to the alarm tone chosen in Settings outside a call, then to the default sound
            if (!idle || !playAlarmTone(mMediaPlayer)) {
                try {
                    // reset returns the player to idle after a failed attempt, because
                    // setDataSource is only accepted in that state.
                    mMediaPlayer.reset();
                    setDefaultSound(mMediaPlayer);
                    start(mMediaPlayer);
                } catch (Exception ex) {
                    Log.error("Default sound failed: " + ex);
                }
            }
        }
        if (alarm.vibrate) {
            mVibrator.vibrate(VIBRATE_PATTERN, 0);
        }
        // 10 × 60 × 1000 = 600000 ms.
        mHandler.postDelayed(mKiller, ALARM_TIMEOUT_MINUTES * 60 * 1000);
    }

    /** Plays the alarm tone chosen in Settings; false when there is none or it fails. */
    private boolean playAlarmTone(MediaPlayer player) {
        Uri tone = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM);
        if (tone == null) {
            return false;
        }
        try {
            player.reset();
            player.setDataSource(this, tone);
            start(player);
            return true;
        } catch (Exception e) {
            Log.error("Alarm tone failed: " + e);
            return false;
        }
    }

    private void setDefaultSound(MediaPlayer player) throws java.io.IOException {
        AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.in_call_alarm);
        player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        // The player keeps its own reference to the descriptor, so it can be closed once the
        // source is set.
        afd.close();
    }

    private static void start(MediaPlayer player) throws java.io.IOException {
        // The stream type must be set before prepare to take effect.
        player.setAudioStreamType(AudioManager.STREAM_ALARM);
        player.setLooping(true);
        player.prepare();
        player.start();
    }

    private void stop() {
        mHandler.removeCallbacks(mKiller);
        if (mMediaPlayer != null) {
            // release also stops, and works in every state, even after a failed prepare.
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mVibrator.cancel();
    }

    @Override
    public void onDestroy() {
        stop();
        AlarmAlertWakeLock.releaseCpuLock();
    }
}
