package vellania.com.alarmclock.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

import vellania.com.alarmclock.R;
import vellania.com.util.CommonUtil;

/**
 * Home screen: the alarm list (AlarmClockFragment) and a menu leading to the other screens.
 */
public class HomeActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A new process can reopen the home screen without the launcher, and the list's images need the loader.
		CommonUtil.initImageLoader(this);
		setContentView(R.layout.activity_home);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true shows the menu.
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each entry opens its screen on top of home, which stays in the back stack.
		switch (item.getItemId()) {
		case R.id.menu_add_alarm:
			startActivity(new Intent(this, SetAlarmActivity.class));
			return true;
		case R.id.menu_schedule:
			startActivity(new Intent(this, ScheduleActivity.class));
			return true;
		case R.id.menu_timer:
			startActivity(new Intent(this, TimerActivity.class));
			return true;
		case R.id.menu_talent:
			startActivity(new Intent(this, TalentList.class));
			return true;
		case R.id.menu_settings:
			startActivity(new Intent(this, SettingsActivity.class));
			return true;
		}
		// Items not handled here go to the default handling.
		return super.onOptionsItemSelected(item);
	}
}
