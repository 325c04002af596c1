package vellania.com.alarmclock.controller.activity;

import kankan.wheel.widget.OnWheelScrollListener;

class SetTimerActivity$1 implements OnWheelScrollListener {
    /**
     * Instance Fields.
     */
    private SetTimerActivity activity;

    /**
     * Default Constructor.
     */
    SetTimerActivity$1(final SetTimerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
    }
    /**
     * Stores the wheels' current values in the activity.
     */
    @Override
    public final void b() {
        // The hour wheel's value is stored as minutes and the minute wheel's value as seconds;
        // these fields are what the right button returns.
        activity.minutes = activity.timerView.getHourWheel().d();
        activity.seconds = activity.timerView.getMinuteWheel().d();
    }
}
