package vellania.com.custom_view.fragment;

import android.view.View;
import android.widget.Button;

class ConfirmDialogFragmentClosure implements View.OnClickListener
{
    private ConfirmDialogFragment fragment;
	
	@Override
	public void onClick(View view) {
		// The listener here is always null, so the onConfirm call below throws.
		ConfirmDialogFragment.IConfirmDialog listener = ConfirmDialogFragment.access$2800(fragment);
		ConfirmDialogFragment owner = fragment;
		Button button = fragment.okButton;
		listener.onConfirm();
	}

}
