package vellania.com.alarmclock.baseclass;

import android.content.Context;
import android.view.View;

/**
 * Wraps a screen's root view; init() looks up the child views once the root is known.
 */
public abstract class BaseView {
	protected Context context;
	protected View view;

	public BaseView(Context context) {
		this.context = context;
	}

	/**
	 * init runs inside the constructor, before a subclass's field initializers have run.
	 */
	public BaseView(Context context, View view) {
		this.context = context;
		this.view = view;
		init();
	}

	/**
	 * For views built before their root exists, as in a fragment.
	 */
	public void setView(View view) {
		// Every call runs init again against the new root.
		this.view = view;
		init();
	}

	public abstract void init();
}
