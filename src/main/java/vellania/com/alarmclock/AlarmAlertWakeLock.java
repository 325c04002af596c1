/*
 * Keeps a single static partial wake lock. A second acquire does nothing while a lock is held, and
 * release clears the field so that the next acquire creates a fresh lock.
 */
package vellania.com.alarmclock;

import android.content.Context;
import android.os.PowerManager;

/**
 * Holds the CPU awake from the alarm broadcast until the playing service stops.
 */
public class AlarmAlertWakeLock {
    private static PowerManager.WakeLock sCpuWakeLock;

    static void acquireCpuWakeLock(Context context) {
        if (sCpuWakeLock != null) {
            return;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        sCpuWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "AlarmClock");
        sCpuWakeLock.acquire();
    }

    static void releaseCpuLock() {
        if (sCpuWakeLock != null) {
            sCpuWakeLock.release();
            sCpuWakeLock = null;
        }
    }
}
