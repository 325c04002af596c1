/*
 * Wraps either a single-choice or a multi-choice list in a dialog fragment, with the mode fixed by
 * the constructor that was used. Each constructor stores the items, the starting selection and the
 * caller's listener. onCreateDialog passes them to the matching AlertDialog.Builder method, so all
 * selection handling stays with the caller.
 */
package vellania.com.custom_view.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import vellania.com.alarmclock.R;

@SuppressLint("ValidFragment")
public class SelectDialogFragment extends DialogFragment{
	
	private Context context;
	private String title;
	/**
	 * Decides whether onCreateDialog uses checkedIndex with singleListener or checkedItems with
	 * multipleListener; the other pair stays unset.
	 */
	private SelectionType selection;
	private CharSequence[] items;
	private int checkedIndex;
	private boolean[] checkedItems;
	private DialogInterface.OnClickListener singleListener;
	private DialogInterface.OnMultiChoiceClickListener multipleListener;
	
	/**
	 * One item can be picked; each pick reaches the listener with its index.
	 */
	public SelectDialogFragment(Context context, String title, CharSequence[] items,
			int checkedIndex, DialogInterface.OnClickListener listener) {
		this.context = context;
		this.title = title;
		this.items = items;
		this.checkedIndex = checkedIndex;
		this.singleListener = listener;
		this.selection = SelectionType.SINGLE;
	}
	
	/**
	 * Any number of items can be ticked; each tick or untick reaches the listener, and OK closes.
	 */
	public SelectDialogFragment(Context context, String title, CharSequence[] items,
			boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
		this.context = context;
		this.title = title;
		this.items = items;
		this.checkedItems = checkedItems;
		this.multipleListener = listener;
		this.selection = SelectionType.MULTIPLE;
	}
	
	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title);
		
		switch (selection) {
		case SINGLE:
			// checkedIndex marks the row shown as selected at first; no button is added, so
			// closing the dialog after a pick is left to the caller's listener.
			builder.setSingleChoiceItems(items, checkedIndex, singleListener);
			break;
		case MULTIPLE:
			// checkedItems holds the starting ticks, one flag per item; the OK button has a null
			// listener and only closes the dialog, since each change has already gone to
			// multipleListener.
			builder.setMultiChoiceItems(items, checkedItems, multipleListener)
					.setPositiveButton(getActivity().getResources()
						.getString(R.string.ok),
						null);
				break;
		}
			
		return builder.create();
	}
	
}
