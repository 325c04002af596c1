/*
 * Sets up the timer screen. init finds and styles the top-bar buttons, title and subtitle, and
 * setupWheels then fills the hour and minute wheels and attaches a scroll listener. setupWheels
 * reads the wheel fields, so it must follow init. Getters expose the buttons, subtitle and wheels
 * to the caller.
 */
package vellania.com.alarmclock.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vellania.com.alarmclock.R;
import vellania.com.alarmclock.adapter.TimerWheelAdapter;
import vellania.com.alarmclock.baseclass.BaseView;
import vellania.com.util.singleton.SaveData;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

public class SetTimerView extends BaseView {

    private Button leftButton, rightButton;
    private TextView titleView, subtitleText;
    private WheelView hourWheel, minuteWheel;

    public SetTimerView(Context context, View view) {
        super(context, view);

    }

    @Override
    public void init() {
        leftButton = (Button) view.findViewById(R.id.btnLeft);
        rightButton = (Button) view.findViewById(R.id.btnRight);
        titleView = (TextView) view.findViewById(R.id.tvTitleText);
        subtitleText = (TextView) view.findViewById(R.id.tvSubTitleBtn);
        hourWheel = (WheelView) view.findViewById(R.id.wvHour);
        minuteWheel = (WheelView) view.findViewById(R.id.wvMin);


        // The buttons, subtitle and title all use the typeface held in SaveData, fetched again for
        // each widget.
        leftButton.setTypeface(SaveData.getInstance(context).getTypeface());
        rightButton.setTypeface(SaveData.getInstance(context).getTypeface());
        subtitleText.setTypeface(SaveData.getInstance(context).getTypeface());

        titleView.setText(context.getResources().getString(R.string.set_timer));
        titleView.setTypeface(SaveData.getInstance(context).getTypeface());

        leftButton.setVisibility(View.VISIBLE);
        // Both buttons are square at two thirds of btn_height (integer division, so 48 px gives 32
        // px), pinned to their own side of the parent and centred vertically.
        int width = context.getResources().getDimensionPixelSize(R.dimen.btn_height) * 2 / 3;
        int height = context.getResources().getDimensionPixelSize(R.dimen.btn_height) * 2 / 3;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        params.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.btn_left_or_right_margin);
        leftButton.setLayoutParams(params);

        rightButton.setVisibility(View.VISIBLE);
        width = context.getResources().getDimensionPixelSize(R.dimen.btn_height) * 2 / 3;
        height = context.getResources().getDimensionPixelSize(R.dimen.btn_height) * 2 / 3;
        params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        params.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.btn_left_or_right_margin);
        rightButton.setLayoutParams(params);

    }

    public void setupWheels(OnWheelScrollListener scrollListener, int hour, int min) {
        // Each wheel gets its own adapter, built with bounds 0 and 59 and a unit label from string
        // resources.
        TimerWheelAdapter adapter = new TimerWheelAdapter(context, 0, 59, context.getString(R.string.hours));
        hourWheel.setViewAdapter(adapter);
        adapter = new TimerWheelAdapter(context, 0, 59, context.getString(R.string.minutes));
        minuteWheel.setViewAdapter(adapter);

        // setCurrentItem takes an item index, so hour and min are used directly as positions in
        // the adapters. Cyclic mode lets scrolling wrap from the last item back to the first.
        hourWheel.setCurrentItem(hour);
        hourWheel.setCyclic(true);
        minuteWheel.setCurrentItem(min);
        minuteWheel.setCyclic(true);

        // The same listener is added to both wheels, so it must tell them apart by the wheel
        // passed to its callbacks. Each call to setupWheels adds it again.
        hourWheel.addScrollingListener(scrollListener);
        minuteWheel.addScrollingListener(scrollListener);
    }

    public Button getLeftButton() {
        return leftButton;
    }

    public Button getRightButton() {
        return rightButton;
    }

    public TextView getSubtitleText() {
        return subtitleText;
    }

    public WheelView getHourWheel() {
        return hourWheel;
    }

    public WheelView getMinuteWheel() {
        return minuteWheel;
    }
}
