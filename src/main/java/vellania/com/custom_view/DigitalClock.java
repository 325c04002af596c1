/*
 * Builds its two text views in code and shows the current time at once. While live and attached, a
 * receiver of time ticks and clock or zone changes redraws it; setLive and the attach and detach
 * callbacks keep that receiver registered exactly while both hold. With live off, updateTime shows
 * any Calendar given.
 */
package vellania.com.custom_view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import vellania.com.alarmclock.Alarms;

import java.util.Calendar;

/**
 * Shows a time as hours and minutes, with an AM/PM mark unless the system uses 24-hour time.
 * Live, it follows the current time minute by minute while attached to a window; otherwise it
 * shows the time last given to updateTime.
 */
public class DigitalClock extends LinearLayout {

	private TextView timeText;
	private TextView amPmText;
	/**
	 * Live by default, so a clock from a layout follows the current time without further calls.
	 */
	private boolean live = true;
	/**
	 * Tracks whether the view is in a window, since the receiver is registered only then.
	 */
	private boolean attached;

	private final BroadcastReceiver timeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			updateTime(Calendar.getInstance());
		}
	};

	public DigitalClock(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		timeText = new TextView(context);
		timeText.setTextSize(28);
		addView(timeText);
		amPmText = new TextView(context);
		amPmText.setTextSize(14);
		amPmText.setPadding(4, 0, 0, 0);
		addView(amPmText);
		updateTime(Calendar.getInstance());
	}

	public void setLive(boolean live) {
		// Changes the registration only when attached and the mode really changes, so the receiver
		// is never registered twice or unregistered while not registered.
		if (attached && this.live != live) {
			if (live) {
				registerTimeReceiver();
			} else {
				getContext().unregisterReceiver(timeReceiver);
			}
		}
		this.live = live;
	}

	public void updateTime(Calendar time) {
		boolean is24Hour = Alarms.use24HourFormat(getContext());
		// In 12-hour mode 14:05 shows "2:05" with "PM" beside it; in 24-hour mode the mark is
		// blank.
		timeText.setText(DateFormat.format(is24Hour ? "kk:mm" : "h:mm", time));
		amPmText.setText(is24Hour ? "" : DateFormat.format("aa", time));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
		if (live) {
			registerTimeReceiver();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Unregisters only when live, matching onAttachedToWindow, which registered only in that
		// case.
		if (live) {
			getContext().unregisterReceiver(timeReceiver);
		}
		attached = false;
	}

	private void registerTimeReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_TIME_TICK);
		filter.addAction(Intent.ACTION_TIME_CHANGED);
		filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		getContext().registerReceiver(timeReceiver, filter);
		// Redraws right away, because a tick arrives only at the next minute boundary.
		updateTime(Calendar.getInstance());
	}
}
