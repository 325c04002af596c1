package vellania.com.custom_view.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.googlecode.android.widgets.DateSlider.DateSlider;
import com.googlecode.android.widgets.DateSlider.FullDateTimeSlider;

import java.util.Calendar;

/**
 * Wraps FullDateTimeSlider with a start date and optional middle and end dates. A system recreation
 * goes through the constructor without arguments and takes them back from the activity, the target
 * fragment and the saved dates.
 */
public class FullDateSliderFragment extends DialogFragment {
	private Context rangeContext;
	private Calendar startDate;
	private Calendar middleDate;
	private Calendar endDate;
	private DateSlider.OnDateSetListener rangeListener;

	public FullDateSliderFragment(Context context,
			DateSlider.OnDateSetListener rangeListener, Calendar startDate,
			Calendar middleDate, Calendar endDate) {
		
		this.rangeContext = context;
		this.rangeListener = rangeListener;
		this.startDate = startDate;
		this.middleDate = middleDate;
		this.endDate = endDate;
		if (rangeListener instanceof Fragment) {
			setTargetFragment((Fragment) rangeListener, 0);
		}
	}

	public FullDateSliderFragment() {
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Recreated by the system
		if (rangeContext == null) {
			rangeContext = getActivity();
			rangeListener = (DateSlider.OnDateSetListener) getTargetFragment();
			startDate = (Calendar) savedInstanceState.getSerializable("start_date");
			middleDate = (Calendar) savedInstanceState.getSerializable("middle_date");
			endDate = (Calendar) savedInstanceState.getSerializable("end_date");
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("start_date", startDate);
		outState.putSerializable("middle_date", middleDate);
		outState.putSerializable("end_date", endDate);
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		// With neither middleDate nor endDate given, the single-date form runs.
		return middleDate == null && endDate == null ? new FullDateTimeSlider(
				rangeContext, rangeListener, startDate) : new FullDateTimeSlider(
				rangeContext, rangeListener, startDate, middleDate, endDate);
	}
}
