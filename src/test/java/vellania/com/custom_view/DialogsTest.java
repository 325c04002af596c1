/*
 * Shows three dialog fragments on a plain FragmentActivity and checks their texts, buttons and
 * what they report. show commits a fragment, idles the main looper so the transaction runs, and
 * checks the dialog is up. Listeners append strings to the heard list, whose toString is compared
 * with expected values such as "[single 2]". After a click that dismisses, the looper is idled
 * again so the removal is processed before the dialog or fragment state is checked.
 */
package vellania.com.custom_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vellania.com.alarmclock.R;
import vellania.com.custom_view.fragment.ConfirmDialogFragment;
import vellania.com.custom_view.fragment.LabelDialog;
import vellania.com.custom_view.fragment.SelectDialogFragment;

/** The confirm, select and label dialogs shown from a plain FragmentActivity through their own API. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * JUnit builds a new test instance per test, so each test gets its own activity and an empty
     * heard list.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final List<String> heard = new ArrayList<String>();

    private <T extends DialogFragment> T show(T dialog) {
        // The commit is pending until the looper is idled; before that getDialog would be null.
        dialog.show(activity.getSupportFragmentManager(), "dialog");
        idle();
        assertTrue(dialog.getDialog().isShowing());
        return dialog;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search of the view tree that returns the first EditText or null; the loop's
     * instanceof check ends the walk at leaf views before any cast.
     */
    private static EditText editor(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editor(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private ConfirmDialogFragment confirm() {
        // Builds a new confirm dialog whose listener records "confirm", so each call shows a fresh
        // fragment.
        return show(new ConfirmDialogFragment.Builder().setTitle("Delete").setMessage("Delete this alarm?")
                .setConfirmListener(new ConfirmDialogFragment.IConfirmDialog() {
                    public void onConfirm() {
                        heard.add("confirm");
                    }
                }).create());
    }

    @Test
    public void confirmOkConfirmsAndCancelOnlyCloses() {
        ConfirmDialogFragment dialog = confirm();
        View view = dialog.getView();
        assertEquals("Delete", text(view, R.id.dlcf_title_txt));
        assertEquals("Delete this alarm?", text(view, R.id.dlcf_message_txt));
        // OK calls the listener once, giving "[confirm]".
        view.findViewById(R.id.dlcf_ok_btn).performClick();
        assertEquals("[confirm]", heard.toString());

        heard.clear();
        dialog = confirm();
        dialog.getView().findViewById(R.id.dlcf_cancel_btn).performClick();
        // Idling processes the dismissal so the fragment is no longer added; Cancel never calls
        // the listener.
        idle();
        assertTrue(heard.isEmpty());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void selectReportsTheChosenItem() {
        // Single-choice form with item 0 checked; tapping item 2 reports which = 2.
        AlertDialog dialog = (AlertDialog) show(new SelectDialogFragment(activity, "Sound",
                new CharSequence[] {"Bell", "Voice", "Chime"}, 0, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        heard.add("single " + which);
                    }
                })).getDialog();
        assertEquals("Sound", shadowOf(dialog).getTitle().toString());
        assertEquals("Voice", dialog.getListView().getAdapter().getItem(1).toString());
        assertEquals(0, dialog.getListView().getCheckedItemPosition());
        shadowOf(dialog).clickOnItem(2);
        assertEquals("[single 2]", heard.toString());

        heard.clear();
        // Multi-choice form with Mon checked and Tue not; tapping Tue, index 1, reports it as
        // checked.
        dialog = (AlertDialog) show(new SelectDialogFragment(activity, "Days",
                new CharSequence[] {"Mon", "Tue"}, new boolean[] {true, false},
                new DialogInterface.OnMultiChoiceClickListener() {
                    public void onClick(DialogInterface d, int which, boolean checked) {
                        heard.add("multiple " + which + " " + checked);
                    }
                })).getDialog();
        assertEquals("Days", shadowOf(dialog).getTitle().toString());
        assertEquals("Tue", dialog.getListView().getAdapter().getItem(1).toString());
        shadowOf(dialog).clickOnItem(1);
        assertEquals("[multiple 1 true]", heard.toString());
        assertEquals(activity.getString(R.string.ok), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        // performClick returns true only because a click listener is attached to the OK button.
        assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void labelStoresTheTypedText() {
        AlertDialog dialog = (AlertDialog) show(new LabelDialog(activity)).getDialog();
        // The label field is found by walking the decor view, not by a view ID.
        EditText input = editor(dialog.getWindow().getDecorView());
        assertTrue(input.isShown());
        input.setText("Morning run");
        assertEquals("Set", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // Set stores the typed text in the "SaveData" preferences under "reminder_timer".
        assertEquals("Morning run", activity.getSharedPreferences("SaveData", Context.MODE_PRIVATE)
                .getString("reminder_timer", null));
    }
}
