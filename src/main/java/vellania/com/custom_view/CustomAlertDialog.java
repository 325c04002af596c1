package vellania.com.custom_view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import vellania.com.alarmclock.R;

/**
 * Alert with a title and a message, set up by chained calls that each return this and ended by
 * show(). A button without a listener only closes the alert.
 */
public class CustomAlertDialog {

	private AlertDialog.Builder builder;

	public CustomAlertDialog(Context context, int titleRes, int msgRes) {
		// setMessage(String) replaces this resource message afterwards.
		builder = new AlertDialog.Builder(context).setTitle(titleRes).setMessage(msgRes);
	}

	public CustomAlertDialog(Context context, String title, int msgRes) {
		builder = new AlertDialog.Builder(context).setTitle(title).setMessage(msgRes);
	}

	public CustomAlertDialog setMessage(String message) {
		builder.setMessage(message);
		return this;
	}

	public CustomAlertDialog withOkButton() {
		// Every positive-button setter replaces the one before, so the last call decides what OK
		// does.
		builder.setPositiveButton(R.string.ok, null);
		return this;
	}

	public CustomAlertDialog setOkListener(DialogInterface.OnClickListener listener) {
		builder.setPositiveButton(R.string.ok, listener);
		return this;
	}

	/**
	 * OK runs the listener; Cancel only closes the alert.
	 */
	public CustomAlertDialog setConfirmListener(DialogInterface.OnClickListener listener) {
		builder.setPositiveButton(R.string.ok, listener);
		builder.setNegativeButton(R.string.cancel, null);
		return this;
	}

	/**
	 * Offers to try again: OK runs the listener (for example a new download), Cancel gives up.
	 */
	public CustomAlertDialog setListener(DialogInterface.OnClickListener listener) {
		// Same buttons as setConfirmListener.
		return setConfirmListener(listener);
	}

	public CustomAlertDialog show() {
		// Each call builds and shows a new alert, so calling it twice shows two alerts.
		builder.show();
		return this;
	}
}
