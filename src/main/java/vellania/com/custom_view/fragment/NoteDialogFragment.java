/*
 * Shows a dialog with a multi-line text box for a note and, on OK, hands the typed text to a
 * fragment of the host activity. The EditText is built by the constructor with arguments or, after
 * the system recreates the fragment, by onCreate. onSaveInstanceState stores the title and text
 * under the keys that onCreate reads back. onCreateDialog places that EditText in an AlertDialog,
 * and onCreateView then styles it and sets how the window reacts to the keyboard. The note goes
 * out only through the OK button; Cancel drops it.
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

import vellania.com.alarmclock.controller.activity.SetReminderActivity;
import vellania.com.util.singleton.SaveData;

import vellania.com.alarmclock.R;

/**
 * Holds its Context, title and editor as fields set by a constructor with arguments. A system
 * recreation goes through the constructor without arguments and rebuilds them from the saved title
 * and text.
 */
@SuppressLint("ValidFragment")
public class NoteDialogFragment extends DialogFragment {

	private String title;
	private Context context;

	/**
	 * Builds the editor before any lifecycle call, so onCreate later finds editText non-null and
	 * skips its rebuild; single line off with setLines(10) gives a ten-line box.
	 */
	public NoteDialogFragment(Context context, String title, String text) {
		this.context = context;
		this.title = title;
		editText = new EditText(context);
		editText.setSingleLine(false);
		editText.setLines(10);
		editText.setText(text);
	}

	EditText editText;

	public NoteDialogFragment() {
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Recreated by the system
		if (editText == null) {
			// The no-argument constructor leaves context unset, so the host activity takes its
			// place here.
			context = getActivity();
			title = savedInstanceState.getString("title");
			editText = new EditText(context);
			editText.setSingleLine(false);
			editText.setLines(10);
			editText.setText(savedInstanceState.getString("text"));
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Both keys must match the ones onCreate reads, or a recreated dialog comes back without
		// its title or text.
		outState.putString("title", title);
		outState.putString("text", editText.getText().toString());
	}

	public interface NoteDialogListener {
		public void onNoteSaved(String text);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		editText.requestFocus();
		editText.setHint(context.getResources().getString(R.string.message));
		editText.setTypeface(SaveData.getInstance(context).getTypeface());
		// getDialog() already holds the dialog built in onCreateDialog at this point;
		// ADJUST_RESIZE resizes the dialog window when the keyboard shows instead of leaving the
		// box under it.
		getDialog().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title);
		builder.setView(editText);
		builder.setPositiveButton(getActivity().getResources()
				.getString(R.string.ok),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							// The host must be a SetReminderActivity; its getTag() names the
							// fragment that receives the note.
							String tag = ((SetReminderActivity) getActivity())
									.getTag();
							// The fragment under that tag must implement NoteDialogListener. Another
							// host or a missing fragment fails here and the exception is swallowed,
							// so the note is dropped without notice.
							NoteDialogListener listener = (NoteDialogListener) getActivity()
									.getSupportFragmentManager().findFragmentByTag(tag);
							if (editText != null)
								listener.onNoteSaved(editText.getText()
										.toString());
						} catch (Exception e) {
						}
						// Runs after the try block, so the dialog closes even when delivery
						// failed.
						dialog.dismiss();
					}
				});

		builder.setNegativeButton(getActivity().getResources().getString(
				R.string.cancel), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		return builder.create();
	}
}
