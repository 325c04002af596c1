/*
 * Lets the user pick a timer length on two wheels and edit a title, then hands minutes, seconds
 * and title back to the calling activity as a result. onCreate reads any starting values from the
 * launching intent under the same three keys that the right button writes back, so a caller can
 * reopen the screen with its previous choice. The wheel listener copies the wheel positions into
 * the minutes and seconds fields when scrolling stops, and a quick tap on the subtitle opens a
 * dialog whose OK button replaces the subtitle text. The left button returns RESULT_CANCELED with
 * no data.
 */
package vellania.com.alarmclock.controller.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import vellania.com.alarmclock.R;
import vellania.com.alarmclock.baseclass.BaseActivity;
import vellania.com.alarmclock.view.SetTimerView;
import vellania.com.util.singleton.SaveData;

import kankan.wheel.widget.OnWheelScrollListener;

import java.util.Calendar;

public class SetTimerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Kept as long because they travel as long intent extras; they stay 0 unless the intent
     * supplies them or a wheel scroll finishes.
     */
    long minutes = 0;
    long seconds = 0;

    /**
     * Same object as this.view, cast once in onCreate so the typed getters can be used.
     */
    SetTimerView timerView;
    @Override
    public final void initView() {
        // onCreate below casts this.view right after super.onCreate, so it relies on this view
        // already existing by then.
        this.view = new SetTimerView(this, findViewById(R.id.rl_set_timer));
    }

    @Override
    public final void initModel() {

    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_set_timer;
    }

    public final void showTitleDialog() {
        // Set an EditText view to get user input

        String currentTitle = getString(R.string.enter_title_here_txt);
        // The prompt string is used when the subtitle is empty; otherwise the dialog starts with
        // the current subtitle, trimmed.
        if (timerView.getSubtitleText().getText().toString().length() > 0) {
            currentTitle = timerView.getSubtitleText().getText().toString().trim();
        }

        final EditText input = new EditText(this);
        input.setText(currentTitle);

        Typeface typefaceDefault = SaveData.getInstance(this).getTypeface();
        input.setTypeface(typefaceDefault);

        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.title_txt))
                .setView(input)
                .setPositiveButton(getString(R.string.okay_txt), new TitleOkListener(this, input))
                .setNegativeButton(getString(R.string.cancel_txt), new DismissListener(this)).show();
    }

    /**
     * Built when the activity object is constructed, so it already exists when onCreate passes it
     * to setupWheels.
     */
    private OnWheelScrollListener scrollListener = new WheelScrollListener(this);

    @Override
    public void onClick(View v) {
        Intent returnIntent;
        switch (v.getId()) {
            case R.id.btnLeft:
                setResult(RESULT_CANCELED);
                this.finish();
                break;
            // Returns the values last stored by the scroll listener rather than reading the wheels
            // here.
            case R.id.btnRight:
                returnIntent = new Intent();
                returnIntent.putExtra("set_timer_minute", minutes);
                returnIntent.putExtra("set_timer_second", seconds);
                // Trimmed, so a title made only of spaces comes back as an empty string.
                returnIntent.putExtra("set_timer_title", timerView.getSubtitleText().getText().toString().trim());
                setResult(RESULT_OK, returnIntent);
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // get view object
        timerView = (SetTimerView) this.view;
        timerView.getRightButton().setOnClickListener(this);
        timerView.getLeftButton().setOnClickListener(this);

        timerView.getSubtitleText().setMovementMethod(new TitleTapMovementMethod(this));

        // Get data from intent
        if (getIntent().hasExtra("set_timer_title")) {
            String getTitle = getIntent().getExtras().getString("set_timer_title");
            // A null or empty title leaves the subtitle as the layout set it.
            if (getTitle != null && getTitle.length() > 0) {
                timerView.getSubtitleText().setText(getTitle);
            }
        }

        if (getIntent().hasExtra("set_timer_minute")) {
            // An absent extra leaves the field at its initial 0.
            minutes = getIntent().getExtras().getLong("set_timer_minute", 0);
        }

        if (getIntent().hasExtra("set_timer_second")) {
            seconds = getIntent().getExtras().getLong("set_timer_second", 0);
        }

        // Narrowed to int for the wheels' starting positions; the listener attached here is what
        // updates the fields afterwards.
        timerView.setupWheels(scrollListener, (int)minutes, (int)seconds);
    }

    static class WheelScrollListener implements OnWheelScrollListener {
        /**
         * Instance Fields.
         */
        private SetTimerActivity activity;

        /**
         * Default Constructor.
         */
        WheelScrollListener(final SetTimerActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onScrollingStarted() {
        }
        /**
         * Stores the wheels' current values in the activity.
         */
        @Override
        public final void onScrollingFinished() {
            // Minutes take the hour wheel's current item and seconds the minute wheel's, as those
            // getters are named in the view.
            activity.minutes = activity.timerView.getHourWheel().getCurrentItem();
            activity.seconds = activity.timerView.getMinuteWheel().getCurrentItem();
        }
    }

    /**
     * Subtitle movement method that opens the title dialog on a quick tap.
     */
    static class TitleTapMovementMethod extends ScrollingMovementMethod {
        /**
         * Instance Fields.
         */
        private long lastTouchTime;
        private SetTimerActivity activity;
        /**
         * Default Constructor.
         */
        TitleTapMovementMethod(final SetTimerActivity activity) {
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
                    // Marks the start of a possible tap; the matching up event measures against
                    // this time.
                    lastTouchTime = Calendar.getInstance().getTimeInMillis();
                    break;
                case MotionEvent.ACTION_UP:
                    currentTouchTime = Calendar.getInstance().getTimeInMillis();
                    // Example: a down at 1000 ms and an up at 1060 ms give 60, under the 100 ms
                    // limit, so the dialog opens; an up at 1250 ms gives 250 and does not.
                    if ((currentTouchTime - lastTouchTime) < 100) {
                        activity.showTitleDialog();
                    } else {
                        // Clearing the start makes a later up event without a fresh down measure
                        // from zero, so it never counts as a tap.
                        lastTouchTime = 0;
                    }
                    break;
                default:
                    break;
            }
            // Always delegates so the subtitle can still scroll; the base method's return value
            // decides whether the touch is consumed.
            return super.onTouchEvent(widget, buffer, event);
        }
    }

    static class TitleOkListener implements DialogInterface.OnClickListener {
        /**
         * Instance Fields.
         */
        private SetTimerActivity activity;
        private final EditText input;
        /**
         * Default Constructor.
         */
        TitleOkListener(final SetTimerActivity activity, final EditText aInput) {
            this.activity = activity;
            this.input = aInput;
        }
        /**
         * onClick method.
         */
        @Override
        public void onClick(final DialogInterface dialog, final int whichButton) {
            // The trimmed input becomes the subtitle, which the right button later returns as the
            // title; an empty entry clears it.
            activity.timerView.getSubtitleText().setText(input.getText().toString().trim());
            dialog.dismiss();
        }
    }

    static class DismissListener implements DialogInterface.OnClickListener {
        /**
         * Default Constructor.
         */
        DismissListener(SetTimerActivity activity) {
        }
        /**
         * onClick method.
         */
        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            // Cancel only closes the dialog and leaves the subtitle unchanged.
            dialog.dismiss();
        }
    }
}
