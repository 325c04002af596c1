package vellania.com.custom_view.fragment;

import android.view.View;
import android.widget.Button;

class ConfirmDialogFragmentClosure implements View.OnClickListener
{
    private ConfirmDialogFragment fragment;

	ConfirmDialogFragmentClosure(ConfirmDialogFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		// OK confirms; the dialog stays up until the listener closes it.
		ConfirmDialogFragment.IConfirmDialog listener = ConfirmDialogFragment.access$2800(fragment);
		ConfirmDialogFragment owner = fragment;
		Button button = fragment.okButton;
		listener.onConfirm();
	}

}
