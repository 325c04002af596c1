/*
 * Root directory for CMS files, under external storage.
 */
package vellania.com.cms.lib;

import android.os.Environment;

public interface Constant {

	String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.PureVoice";
}
