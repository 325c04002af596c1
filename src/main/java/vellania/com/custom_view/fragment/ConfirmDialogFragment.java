package vellania.com.custom_view.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import vellania.com.alarmclock.R;

/**
 * Customize dialog
 * 
 */

@SuppressLint("ValidFragment")
public class ConfirmDialogFragment extends DialogFragment {

	Button okButton;
	Button cancelButton;

	public interface IConfirmDialog {
		void onConfirm();
	}

	/**
	 * Builder has no members.
	 */
	public static class Builder {
	}

	// the confirm listener is never set, so both accessors yield null
	static IConfirmDialog access$2800(ConfirmDialogFragment fragment) {
		return null;
	}

	static IConfirmDialog access$3000(ConfirmDialogFragment fragment) {
		return null;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_confirm_dialog, container,
				false);
		
		okButton = (Button) view.findViewById(R.id.dlcf_ok_btn);
		cancelButton = (Button) view.findViewById(R.id.dlcf_cancel_btn);
		
		return view;
	}
	
	@Override
	public final void a(Bundle savedInstanceState){
		super.a(savedInstanceState);
		// no-title style with a panel theme
		int style = DialogFragment.STYLE_NO_TITLE;
		// The style is always STYLE_NO_TITLE, so the condition below never holds. The theme ends
		// up as Theme_Panel either way.
		a = style;
		if (a == STYLE_NO_FRAME || a == STYLE_NO_INPUT) {
			b = android.R.style.Theme_Panel;
		}
		b = android.R.style.Theme_Panel;
		a(false);
	}
}
