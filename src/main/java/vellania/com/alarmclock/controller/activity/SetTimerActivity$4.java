package vellania.com.alarmclock.controller.activity;

import android.content.DialogInterface;

class SetTimerActivity$4 implements DialogInterface.OnClickListener {
    /**
     * Default Constructor.
     */
    SetTimerActivity$4(SetTimerActivity activity) {
    }
    /**
     * onClick method.
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
