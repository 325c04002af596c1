package vellania.com.custom_view.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.googlecode.android.widgets.DateSlider.DateSlider.OnDateSetListener;
import com.googlecode.android.widgets.DateSlider.TimeSlider;

import java.util.Calendar;

/**
 * Customize dialog
 * 
 */

@SuppressLint("ValidFragment")
public class DateSliderFragment extends DialogFragment {

	/**
	 * Set through the constructor. A system recreation goes through the constructor without
	 * arguments and takes them back from the activity, the target fragment and the saved time.
	 */
	private Context dateContext;
	private Calendar initialDate;
	private OnDateSetListener dateListener;

	/**
	 * Require some parameter to start
	 * 
	 * @param context
	 * @param dateListener
	 * @param initialDate
	 */
	public DateSliderFragment(Context context, OnDateSetListener dateListener,
			Calendar initialDate) {
		this.dateContext = context;
		this.dateListener = dateListener;
		this.initialDate = initialDate;
		if (dateListener instanceof Fragment) {
			setTargetFragment((Fragment) dateListener, 0);
		}
	}

	public DateSliderFragment() {
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Recreated by the system
		if (dateContext == null) {
			dateContext = getActivity();
			dateListener = (OnDateSetListener) getTargetFragment();
			initialDate = (Calendar) savedInstanceState.getSerializable("initial_date");
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("initial_date", initialDate);
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		// A new TimeSlider is built each time, using the stored context, listener and initial
		// time.
		return new TimeSlider(dateContext, dateListener, initialDate);
	}
}
