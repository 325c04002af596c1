package vellania.com.alarmclock;

import android.os.Bundle;
import android.view.WindowManager;

/**
 * The alert screen shown over the keyguard, turning the screen on.
 */
public class AlarmAlertFullScreen extends AlarmAlert {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flags are added before super.onCreate sets the layout, so the window is shown with
        // them from its first frame.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }
}
