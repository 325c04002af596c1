/*
 * Shows the set-reminder layout and, as the alarm tag listener, keeps the last tag it is handed so
 * other code can read it through getTag.
 */
package vellania.com.alarmclock.controller.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import vellania.com.alarmclock.R;
import vellania.com.listener.OnGetSetAlarmTagListener;

public class SetReminderActivity extends FragmentActivity implements OnGetSetAlarmTagListener {

    /**
     * Null until onAlarmTagSelected first runs; each later call overwrites it.
     */
    private String tag;
    @Override
    public final void onAlarmTagSelected(String s) {
        tag = s;
    }

    public final String getTag() {
        return tag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_reminder);
    }

}
