package vellania.com.cms.lib;

import android.os.Handler;
import android.os.Message;

/**
 * Maps message codes to callbacks; subclasses must implement all six, and any unlisted code is
 * ignored.
 */
public abstract class ProcessHandler extends Handler {

	public abstract void onStart();
	public abstract void onStop();
	public abstract void onProgress(int progress);
	public abstract void onCompress();
	public abstract void onError();
	public abstract void onCancel();
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch (msg.what) {
			case 12 : onStart(); break;
			case 13 : onStop(); break;
			case 16 : onCompress(); break;
			// Progress of zero or below is dropped, so onProgress only ever receives positive
			// values.
			case 14 : if (msg.arg1 > 0) { onProgress(msg.arg1); } break;
			case 18 : onError(); break;
			case 19 : onCancel(); break;
		}
	}
}
