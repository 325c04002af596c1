package vellania.com.alarmclock.controller.activity;

import android.content.DialogInterface;
import android.widget.EditText;

class SetTimerActivity$3 implements DialogInterface.OnClickListener {
    /**
     * Instance Fields.
     */
    private SetTimerActivity activity;
    private final EditText input;
    /**
     * Default Constructor.
     */
    SetTimerActivity$3(final SetTimerActivity activity, final EditText aInput) {
        this.activity = activity;
        this.input = aInput;
    }
    /**
     * onClick method.
     */
    @Override
    public void onClick(final DialogInterface dialog, final int whichButton) {
        // Writes the trimmed text back to the subtitle, which the right button later returns as
        // the title.
        activity.timerView.getSubtitleText().setText(input.getText().toString().trim());
        dialog.dismiss();
    }
}
