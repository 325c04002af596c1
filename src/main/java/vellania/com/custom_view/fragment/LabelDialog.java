/*
 * Asks for one line of text in an AlertDialog and stores it through SaveData's setReminderTimer
 * when Set is tapped, while Skip only closes the dialog. One EditText, made against the given
 * context, serves as the dialog's view, and onCreateView then focuses it and asks for the soft
 * keyboard.
 */
package vellania.com.custom_view.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import vellania.com.util.singleton.SaveData;

@SuppressLint("ValidFragment")
public class LabelDialog extends DialogFragment {

	private Context context;
	private EditText input;

	/**
	 * The editor is built here, so Set can store whatever was typed into it.
	 */
	public LabelDialog(Context context) {
		this.context = context;
		this.input = new EditText(context);
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		// The builder uses the context given to the constructor, not getActivity(), and shows no
		// title.
		AlertDialog.Builder setLabelBuilder = new AlertDialog.Builder(context)
				.setTitle(null);

		setLabelBuilder.setView(input);

		setLabelBuilder.setPositiveButton("Set",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						try {
							// Exceptions from saving the text are swallowed.
							if (input != null) {
								SaveData.getInstance(context).setReminderTimer(
										input.getText().toString());
							}
						} catch (Exception e) {
							// ignored
						}
						dialog.dismiss();
					}
				});
		setLabelBuilder.setNegativeButton("Skip",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		AlertDialog dialog = setLabelBuilder.create();
		return dialog;
	}
	
	@Override
	public final View onCreateView (LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		input.requestFocus();
		
		// getDialog() is already set at this point, since the support DialogFragment builds the
		// dialog through onCreateDialog before it asks for a view. SOFT_INPUT_STATE_VISIBLE opens
		// the keyboard once the window is focused.
		getDialog().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		
		// The base call returns no view, so the AlertDialog keeps the content it was built with.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	public static interface LabelDialogListener {
	}
}
