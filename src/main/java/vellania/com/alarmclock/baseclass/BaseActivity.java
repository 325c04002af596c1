package vellania.com.alarmclock.baseclass;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Sets the layout, then lets the subclass open its DAOs (initModel) and build its view
 * (initView). The DAOs are closed with the activity.
 */
public abstract class BaseActivity extends FragmentActivity {
	protected BaseView view;
	protected BaseModel model;

	public abstract int getLayoutId();

	public abstract void initView();

	public abstract void initModel();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout comes before initView, so the views can be found. The DAOs open first, so the
		// view can read data.
		setContentView(getLayoutId());
		initModel();
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A subclass may leave model unset.
		if (model != null) {
			model.closeAll();
		}
	}
}
