package vellania.com.alarmclock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import vellania.com.alarmclock.controller.activity.HomeActivity;
import vellania.com.alarmclock.model.AlarmDAO;
import vellania.com.alarmclock.model.PackageDAO;
import vellania.com.alarmclock.purchase.IabHelper;
import vellania.com.cms.worker.GetPurchasePackageInfor;
import vellania.com.databases.DAOBuilder;
import vellania.com.databases.DatabaseType;
import vellania.com.databases.SQLiteDAOType;
import vellania.com.util.CommonUtil;
import vellania.com.util.singleton.BitmapBackgroundSingleton;
import vellania.com.util.singleton.MessengerSingleton;
import vellania.com.util.singleton.SaveData;

/**
 * Launcher. The first opening of the database installs the bundled idol data (message 11); then
 * the package catalogue is synced (message 17) and the home screen opens.
 */
public class SplashActivity extends Activity {
	private AlarmDAO alarmDAO;
	private PackageDAO packageDAO;

	/**
	 * Workers reach this handler through MessengerSingleton.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 11: // bundled data installed
				SaveData.getInstance(SplashActivity.this).setFirstTime(false);
				syncPackages();
				break;
			case 17: // package catalogue synced
				startActivity(new Intent(SplashActivity.this, HomeActivity.class));
				finish();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The install workers look up the progress views, so the layout comes first.
		setContentView(R.layout.splash);
		CommonUtil.initImageLoader(this);
		MessengerSingleton.getInstance().setHandler(handler);

		// Only the opening that creates the database installs the data and sends 11.
		boolean installing = !getDatabasePath("alarms.db").exists();
		alarmDAO = (AlarmDAO) DAOBuilder.createDAO(this, SQLiteDAOType.ALARM, DatabaseType.WRITABLE);
		// Expired alarms are disabled before rescheduling, so the next alarm chosen is never one
		// of them.
		Alarms.disableExpiredAlarms(this, alarmDAO);
		Alarms.rescheduleNextAlarm(this, alarmDAO);
		packageDAO = (PackageDAO) DAOBuilder.createDAO(this, SQLiteDAOType.PACKAGE, DatabaseType.WRITABLE);
		// On the installing run, syncing waits for message 11 and the setting backgrounds are not
		// loaded here.
		if (!installing) {
			BitmapBackgroundSingleton.getInstance().loadSettingBackgrounds(this);
			syncPackages();
		}
	}

	private void syncPackages() {
		new GetPurchasePackageInfor(this, new IabHelper(this), packageDAO, true).execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The handler is cleared only while it is still this one, so one registered later by
		// another screen is kept.
		if (MessengerSingleton.getInstance().getHandler() == handler) {
			MessengerSingleton.getInstance().setHandler(null);
		}
		alarmDAO.close();
		packageDAO.close();
	}
}
