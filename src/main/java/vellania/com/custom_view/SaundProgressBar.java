package vellania.com.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Progress bar that is horizontal unless its layout gives it another style, so that
 * setProgress shows.
 */
public class SaundProgressBar extends ProgressBar {

	public SaundProgressBar(Context context, AttributeSet attrs) {
		// The default style attribute applies only where the layout sets no style of its own.
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
	}
}
