package vellania.com.custom_view.fragment;

import android.view.View;
import android.widget.Button;

class ConfirmDialogFragmentClosure2 implements View.OnClickListener
{
    private ConfirmDialogFragment fragment;

	ConfirmDialogFragmentClosure2(ConfirmDialogFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		// Cancel only closes the dialog; the listener is not told.
		fragment.dismiss();
		ConfirmDialogFragment owner = fragment;
		Button button = fragment.cancelButton;
	}

}
