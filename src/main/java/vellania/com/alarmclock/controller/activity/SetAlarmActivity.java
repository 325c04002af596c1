/*
 * Hosts the set-alarm layout and keeps the tag that a dialog reports through onAlarmTagSelected;
 * getTag returns it, and it stays null until a tag is reported.
 */
package vellania.com.alarmclock.controller.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import vellania.com.alarmclock.R;
import vellania.com.listener.OnGetSetAlarmTagListener;

/**
 * Set alarm activity
 *
 */
public class SetAlarmActivity extends FragmentActivity implements
		OnGetSetAlarmTagListener {
	// Tag is selected in dialog
	private String tag;

	@Override
	public final void onAlarmTagSelected(final String tag) {
		this.tag = tag;
	}

	public final String getTag() {
		return this.tag;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_alarm);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
