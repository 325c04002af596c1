/*
 * Shows a confirmation dialog that cannot be cancelled. Its title, message and confirm callback
 * are filled in through the nested Builder before it is shown. onCreate fixes the style, and
 * onCreateView inflates the layout, binds the two texts and gives each button a listener that
 * holds this fragment: OK hands control to the callback, and Cancel dismisses.
 */
package vellania.com.custom_view.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import vellania.com.alarmclock.R;

/**
 * Customize dialog
 * 
 */

@SuppressLint("ValidFragment")
public class ConfirmDialogFragment extends DialogFragment {

	Button okButton;
	Button cancelButton;
	private String title;
	private String message;
	private IConfirmDialog confirmListener;

	public interface IConfirmDialog {
		void onConfirm();
	}

	/**
	 * Sets the title, message and confirm listener; create() gives the fragment to show.
	 */
	public static class Builder {
		/**
		 * Each Builder makes one fragment up front, and every setter writes straight into its
		 * fields, so calling create() twice returns the same instance.
		 */
		private final ConfirmDialogFragment fragment = new ConfirmDialogFragment();

		public Builder setTitle(String title) {
			fragment.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			fragment.message = message;
			return this;
		}

		public Builder setConfirmListener(IConfirmDialog listener) {
			fragment.confirmListener = listener;
			return this;
		}

		public ConfirmDialogFragment create() {
			return fragment;
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_confirm_dialog, container,
				false);
		
		okButton = (Button) view.findViewById(R.id.dlcf_ok_btn);
		cancelButton = (Button) view.findViewById(R.id.dlcf_cancel_btn);
		((TextView) view.findViewById(R.id.dlcf_title_txt)).setText(title);
		((TextView) view.findViewById(R.id.dlcf_message_txt)).setText(message);
		// The listeners read confirmListener only when clicked, not when they are attached here.
		okButton.setOnClickListener(new OkClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));
		
		return view;
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// no-title style with a panel theme
		setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Panel);
		// With cancelable off, the back key and outside touches leave the dialog open, so only the
		// two buttons close it.
		setCancelable(false);
	}

	static class OkClickListener implements View.OnClickListener
	{
		private ConfirmDialogFragment fragment;

		OkClickListener(ConfirmDialogFragment fragment) {
			this.fragment = fragment;
		}

		/**
		 * setConfirmListener must have been called before OK is tapped, because the callback is
		 * invoked with no null check.
		 */
		@Override
		public void onClick(View view) {
			// OK confirms; the dialog stays up until the listener closes it.
			fragment.confirmListener.onConfirm();
		}

	}

	static class CancelClickListener implements View.OnClickListener
	{
		private ConfirmDialogFragment fragment;

		CancelClickListener(ConfirmDialogFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View view) {
			// Cancel only closes the dialog; the listener is not told.
			fragment.dismiss();
		}

	}
}
