package vellania.com.custom_view.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;

import vellania.com.alarmclock.R;

@SuppressLint("ValidFragment")
public class SelectDialogFragment extends DialogFragment{
	
	@Override
	public final Dialog b() {
		
		String title = null;
		SelectionType selection = null;
		CharSequence[] items = null;
		
		// Title, selection type and items are all null here, so nothing is configured before the
		// switch.
		AlertDialog.Builder builder = new AlertDialog.Builder( null).setTitle(title);
		
		int checkedIndex = 0;
		// With selection null, the switch throws a NullPointerException before any dialog is
		// built.
		switch (selection) {
		case SINGLE:
			builder.setSingleChoiceItems(items, checkedIndex, null);
			break;
		case MULTIPLE:
			boolean[] checkedItems = null;
			builder.setMultiChoiceItems(items, checkedItems, null)
					.setPositiveButton(getActivity().getResources()
						.getString(R.string.ok),
						null);
				break;
		}
			
		return builder.create();
	}
	
}
