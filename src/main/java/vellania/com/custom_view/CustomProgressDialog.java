/*
 * The constructor builds the whole layout, so the four text setters work right after construction.
 * Each setter looks its TextView up again instead of keeping a reference.
 */
package vellania.com.custom_view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import vellania.com.alarmclock.R;

/**
 * Busy dialog with a spinner, two label and text pairs side by side, and a Cancel button that
 * closes it and tells the listener.
 */
public class CustomProgressDialog extends Dialog {

	public interface ICustomProgressDialog {
		void onCancel();
	}

	private ICustomProgressDialog listener;

	public CustomProgressDialog(Context context) {
		super(context);
		// Must come before setContentView; the platform rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_progress_dialog);
		findViewById(R.id.cpd_cancel_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes first, then the listener runs; with no listener set, Cancel
				// only closes it.
				dismiss();
				if (listener != null)
					listener.onCancel();
			}
		});
	}

	public void setLeftText(String text) {
		((TextView) findViewById(R.id.cpd_left_text)).setText(text);
	}

	public void setRightText(String text) {
		((TextView) findViewById(R.id.cpd_right_text)).setText(text);
	}

	public void setLeftLabel(String label) {
		((TextView) findViewById(R.id.cpd_left_label)).setText(label);
	}

	public void setRightLabel(String label) {
		((TextView) findViewById(R.id.cpd_right_label)).setText(label);
	}

	public void setListener(ICustomProgressDialog listener) {
		this.listener = listener;
	}
}
