package vellania.com.cms.lib;

import android.os.Handler;
import android.os.Message;

/**
 * Maps message codes to callbacks; subclasses must implement all six, and any unlisted code is
 * ignored.
 */
public abstract class ProcessHandler extends Handler {

	public abstract void onStart();
	public abstract void onInstalled();
	public abstract void onPictureDownloaded(int groupId);
	public abstract void onFailed();
	public abstract void onCancelled();
	public abstract void onImportStarted();
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch (msg.what) {
			case 12 : onStart(); break;
			case 13 : onInstalled(); break;
			case 16 : onFailed(); break;
			// A group id of zero or below is dropped, so onPictureDownloaded only ever receives
			// positive values.
			case 14 : if (msg.arg1 > 0) { onPictureDownloaded(msg.arg1); } break;
			case 18 : onCancelled(); break;
			case 19 : onImportStarted(); break;
		}
	}
}
