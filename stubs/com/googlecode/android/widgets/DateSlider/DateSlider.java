// Stand-in for the DateSlider library's dialog base (com.googlecode.android.widgets.DateSlider),
// which no registry here serves; written from this app's callers only.
package com.googlecode.android.widgets.DateSlider;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.Calendar;

/**
 * Dialog for picking a date or time with the pickers a subclass gives it, and OK and Cancel
 * buttons. OK hands the picked time to the listener; Cancel only closes.
 */
public class DateSlider extends Dialog {

	public interface OnDateSetListener {
		void onDateSet(DateSlider view, Calendar selectedDate);
	}

	private final OnDateSetListener listener;
	/** The time shown first, then the one picked. */
	protected final Calendar time;
	private final LinearLayout pickers;

	protected DateSlider(Context context, OnDateSetListener listener, Calendar initialTime) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.listener = listener;
		time = initialTime != null ? (Calendar) initialTime.clone() : Calendar.getInstance();

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		pickers = new LinearLayout(context);
		pickers.setOrientation(LinearLayout.VERTICAL);
		content.addView(pickers);

		LinearLayout buttons = new LinearLayout(context);
		Button cancel = new Button(context);
		cancel.setText(android.R.string.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		Button ok = new Button(context);
		ok.setText(android.R.string.ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				readPickers();
				if (DateSlider.this.listener != null) {
					DateSlider.this.listener.onDateSet(DateSlider.this, (Calendar) time.clone());
				}
				dismiss();
			}
		});
		buttons.addView(cancel, new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(ok, new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		content.addView(buttons);
		setContentView(content);
	}

	protected void addPicker(View picker) {
		pickers.addView(picker);
	}

	/**
	 * Copies the pickers' values into time; called when OK is pressed.
	 */
	protected void readPickers() {
	}
}
