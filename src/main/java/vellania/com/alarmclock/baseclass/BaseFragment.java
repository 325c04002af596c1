/*
 * Runs subclasses through a fixed order. initModel runs in onCreate, initView runs in
 * onCreateView, and then the inflated root is handed to the view, whose init looks up its
 * children. onDestroy closes every DAO the model holds.
 */
package vellania.com.alarmclock.baseclass;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment counterpart of BaseActivity: initModel runs in onCreate, initView in onCreateView,
 * where the inflated layout is handed to the view.
 */
public abstract class BaseFragment extends Fragment {
	protected FragmentActivity activity;
	protected BaseView view;
	protected BaseModel model;

	public abstract int getLayoutId();

	public abstract void initView();

	public abstract void initModel();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		initModel();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(getLayoutId(), container, false);
		// initView must assign view, because setView is called on it next; child views only exist
		// once init runs inside setView.
		initView();
		view.setView(root);
		return root;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// model stays null in fragments that open no DAOs.
		if (model != null) {
			model.closeAll();
		}
	}
}
