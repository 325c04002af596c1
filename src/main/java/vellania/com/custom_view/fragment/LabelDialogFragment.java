/*
 * Edits a label in an AlertDialog and hands the typed text to a fragment in the hosting activity.
 * The constructor fills the EditText from the message, or from a default alarm or reminder label
 * when the message is null or empty. On Set, the tag comes from the activity if it is a
 * SetAlarmActivity or SetReminderActivity. The fragment under that tag is then looked up as a
 * LabelDialogListener and gets the text. Cancel only closes.
 */
package vellania.com.custom_view.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import vellania.com.alarmclock.R;
import vellania.com.alarmclock.controller.activity.SetAlarmActivity;
import vellania.com.alarmclock.controller.activity.SetReminderActivity;
import vellania.com.util.singleton.SaveData;

/**
 * Customize dialog
 * 
 */
@SuppressLint("ValidFragment")
public class LabelDialogFragment extends DialogFragment {

	private Context context;
	private String title;
	EditText input;
	private boolean useDefault;

	/**
	 * Construct a label dialog
	 * 
	 * @param context
	 * @param title
	 *            title of dialog
	 * @param message
	 *            initial label text
	 * @param useDefault
	 *            (true) fall back to the default alarm label, (false) to the
	 *            default reminder label
	 */
	public LabelDialogFragment(Context context, String title, String message,
			boolean useDefault) {
		this.context = context;
		this.title = title;
		this.input = new EditText(context);
		
		// For example, a message of length 0 falls through, so useDefault true starts the box with
		// default_alarm_tag and false with default_reminder_tag.
		if(message != null && message.length() > 0){
			input.setText(message);
		}
		else if(useDefault){
			input.setText(context.getResources()
					.getString(R.string.default_alarm_tag));
		}
		else{
			input.setText(context.getResources()
					.getString(R.string.default_reminder_tag));
		}
		this.useDefault = useDefault;
	}
	
	@Override
	public final View onCreateView (LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		input.requestFocus();
		
		input.setTypeface(SaveData.getInstance(context).getTypeface());
		
		getDialog().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder setLabelBuilder = new AlertDialog.Builder(context)
				.setTitle(title);

		setLabelBuilder.setView(input);

		// The button texts use getActivity()'s resources, so the fragment must be attached when
		// the dialog is built.
		setLabelBuilder.setPositiveButton(getActivity()
				.getResources().getString(R.string.set),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// For any other activity type, or when getTag throws, tag keeps this
						// initial value and the lookup below uses it as is.
						String tag = "";
						try{
							FragmentActivity activity = getActivity();
							if(activity instanceof SetAlarmActivity){
								tag = ((SetAlarmActivity)activity).getTag();
							}
							else if(activity instanceof SetReminderActivity){
								tag = ((SetReminderActivity)activity).getTag();
							}
						}
						catch(Exception ex){
							// nothing to catch
						}
						// The cast sits outside the try, so a fragment found under the tag must
						// implement LabelDialogListener.
						LabelDialogListener listener = (LabelDialogListener) getActivity()
								.getSupportFragmentManager().findFragmentByTag(tag);
						// When no fragment carries the tag, listener is null and the exception is
						// swallowed here, so Set still closes the dialog but the text goes
						// nowhere.
						try {
							if (input != null) {
								listener.onLabelSet(input.getText().toString());
							}
						} catch (Exception e) {
							// ignored
						}
						dialog.dismiss();
					}
				});
		setLabelBuilder.setNegativeButton(getActivity()
				.getResources().getString(R.string.cancel),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		AlertDialog dialog = setLabelBuilder.create();
		return dialog;
	}

	/**
	 * It is implemented by the fragment found through the activity's tag, and receives the typed
	 * text without any trimming.
	 */
	public static interface LabelDialogListener {
		public void onLabelSet(String input);
	}
}
