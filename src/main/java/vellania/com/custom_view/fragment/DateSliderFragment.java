package vellania.com.custom_view.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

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
	 * The fields are set only through the constructor, so the fragment has no state that can be
	 * restored after it is recreated.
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
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		// A new TimeSlider is built each time, using the stored context, listener and initial
		// time.
		return new TimeSlider(dateContext, dateListener, initialDate);
	}
}
