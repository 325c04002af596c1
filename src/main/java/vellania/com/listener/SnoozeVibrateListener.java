/*
 * Receives the new snooze or vibrate checkbox state from SnoozeRow and VibrationRow.
 */
package vellania.com.listener;

public interface SnoozeVibrateListener {
    public void onSnoozeChanged(boolean snooze);

    public void onVibrateChanged(boolean vibrationEnabled);
}
