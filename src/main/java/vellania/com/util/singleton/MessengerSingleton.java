package vellania.com.util.singleton;

import android.os.Handler;
import android.os.Messenger;

/**
 * The Handler of the screen that follows the background workers; they post their progress codes
 * through its Messenger.
 */
public class MessengerSingleton {
	private static MessengerSingleton instance;
	private Handler handler;
	private Messenger messenger;

	public static synchronized MessengerSingleton getInstance() {
		if (instance == null) {
			instance = new MessengerSingleton();
		}
		return instance;
	}

	/**
	 * Installs the handler that receives the workers' messages; null removes it.
	 */
	public void setHandler(Handler handler) {
		this.handler = handler;
		// Rebuilt on each call so it always wraps the current handler; after null, sendWhatMessage
		// drops its messages.
		this.messenger = handler == null ? null : new Messenger(handler);
	}

	public Handler getHandler() {
		return handler;
	}

	public Messenger getMessenger() {
		return messenger;
	}
}
