package vellania.com.cms.lib;

import android.os.Environment;

public interface Constant {

	/**
	 * Resolved once when the interface loads, so a later change of external storage is not picked
	 * up.
	 */
	String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.PureVoice";
	
	/**
	 * Runs initialize() when the interface loads; the extension arrays it builds are local and
	 * discarded.
	 */
	boolean initialized = initialize();
	
	private static boolean initialize() {
		String[] imageExt = new String[] { ".jpg", ".png", ".bmp", ".jpeg" };
		String[] mediaExt = new String[] { ".mp3", ".mp4", ".avi", ".mpeg", ".aac", ".3gp", ".wav", ".wma" };
		String[] binaryExt = new String[] { ".txt" };
		return true;
	}
}
