package vellania.com.alarmclock.controller.activity;

import android.text.Spannable;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.Calendar;

/**
 * SetTimerActivity$2 MovementMethod.
 */
class SetTimerActivity$2 extends ScrollingMovementMethod {
    /**
     * Instance Fields.
     */
    private long lastTouchTime;
    private SetTimerActivity activity;
    /**
     * Default Constructor.
     */
    SetTimerActivity$2(final SetTimerActivity activity) {
        this.activity = activity;
    }
    /**
     * Event Handler.
     */
    @Override
    public boolean onTouchEvent(final TextView widget,
                                Spannable buffer, final MotionEvent event) {
        long currentTouchTime;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchTime = Calendar.getInstance().getTimeInMillis();
                break;
            case MotionEvent.ACTION_UP:
                currentTouchTime = Calendar.getInstance().getTimeInMillis();
                // An up event under 100 ms after the down counts as a tap and opens the dialog; a
                // longer press resets the start time.
                if ((currentTouchTime - lastTouchTime) < 100) {
                    activity.showTitleDialog();
                } else {
                    lastTouchTime = 0;
                }
                break;
            default:
                break;
        }
        // The parent still handles every event, so scrolling keeps working after a tap.
        return super.onTouchEvent(widget, buffer, event);
    }
}
