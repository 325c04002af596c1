package vellania.com.custom_view.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.googlecode.android.widgets.DateSlider.DateSlider;
import com.googlecode.android.widgets.DateSlider.FullDateTimeSlider;

import java.util.Calendar;

/**
 * Wraps FullDateTimeSlider with a start date and optional middle and end dates.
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
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		// With neither middleDate nor endDate given, the single-date form runs.
		return middleDate == null && endDate == null ? new FullDateTimeSlider(
				rangeContext, rangeListener, startDate) : new FullDateTimeSlider(
				rangeContext, rangeListener, startDate, middleDate, endDate);
	}
}
