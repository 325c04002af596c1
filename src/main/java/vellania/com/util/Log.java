/*
 * Sends debug and error lines to the Android log, each under the AlarmClock tag.
 */
package vellania.com.util;

/**
 * Application log under one tag.
 */
public class Log {
	private static final String TAG = "AlarmClock";

	public static void debug(String message) {
		android.util.Log.d(TAG, message);
	}

	public static void error(String message) {
		android.util.Log.e(TAG, message);
	}
}
