package vellania.com.custom_view.fragment;

import android.view.View;
import android.widget.Button;

class ConfirmDialogFragmentClosure2 implements View.OnClickListener
{
    private ConfirmDialogFragment fragment;
	
	@Override
	public void onClick(View view) {
		// a() is called before the listener lookup. That lookup always returns null, so onConfirm
		// throws.
		fragment.a();
		ConfirmDialogFragment.IConfirmDialog listener = ConfirmDialogFragment.access$3000(fragment);
		ConfirmDialogFragment owner = fragment;
		Button button = fragment.cancelButton;
		listener.onConfirm();
	}

}
