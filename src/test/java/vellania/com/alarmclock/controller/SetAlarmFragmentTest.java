/*
 * Robolectric tests of the alarm and reminder editors, each driven as a user would through its
 * list rows, dialogs and header buttons. After waiting for the bundled idols to install, a test
 * opens an editor with an intent that selects adding or editing. It taps rows by position, answers
 * the label, note, time and repeat dialogs through the helpers, and saves or cancels. Results are
 * read back from the table through AlarmDAO and from the shadows of AlarmManager and of started
 * activities. The repeat dialog, idol list, idol menu and voice picker are each built as a
 * separate activity from the intent the editor started, and their results are fed back through
 * receiveResult.
 */
package vellania.com.alarmclock.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.googlecode.android.widgets.DateSlider.DateSlider;
import com.googlecode.android.widgets.DateSlider.FullDateTimeSlider;
import com.googlecode.android.widgets.DateSlider.TimeSlider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import vellania.com.alarmclock.Alarm;
import vellania.com.alarmclock.Alarms;
import vellania.com.alarmclock.R;
import vellania.com.alarmclock.controller.activity.SetAlarmActivity;
import vellania.com.alarmclock.controller.activity.SetReminderActivity;
import vellania.com.alarmclock.controller.activity.SoundPicker;
import vellania.com.alarmclock.controller.activity.TalentList;
import vellania.com.alarmclock.controller.activity.TalentMenu;
import vellania.com.alarmclock.controller.fragment.SetAlarmFragment;
import vellania.com.alarmclock.model.AlarmDAO;
import vellania.com.alarmclock.model.TalentItemDAO;
import vellania.com.custom_view.activity.WeekRepeatDialog;
import vellania.com.databases.DatabaseType;
import vellania.com.util.singleton.SaveData;

/** The alarm and reminder editors, driven through their rows, dialogs and header buttons. */
@RunWith(RobolectricTestRunner.class)
// Tall enough for every row to be laid out
@Config(qualifiers = "h1000dp")
public class SetAlarmFragmentTest {
    // Row positions of the alarm editor and of the reminder editor
    static final int TIME = 0, REPEAT = 1, LABEL = 2, IDOL = 3;
    /**
     * The reminder editor's row at position 2, which is the note; it shares that position with the
     * alarm editor's LABEL.
     */
    static final int NOTE = 2;

    private Context context;

    /**
     * Opening the database the first time installs the bundled idols: Aoi (group 1, image 11,
     * voice 12), the default, and Mika (group 2, image 21, voice 22).
     */
    @Before
    public void installData() throws InterruptedException {
        // A bare Activity supplies the context and the activity that TalentItemDAO needs.
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        context = activity.getApplicationContext();
        new TalentItemDAO(activity, DatabaseType.READABLE).close();
        long end = System.currentTimeMillis() + 20000;
        // Polls for up to 20 seconds, idling the main looper and sleeping 10 ms each round, until
        // SaveData holds a positive image id.
        while (SaveData.getInstance(context).getImageId() <= 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails here if the install timed out or gave another default than image 11.
        assertEquals(11, SaveData.getInstance(context).getImageId());
    }

    private static <T extends FragmentActivity> T open(Class<T> editor, Intent intent) {
        // setup() runs the full start-up lifecycle. An empty intent opens a new alarm or reminder;
        // the "edit_alarm_reminder_id" extra opens a stored row.
        return Robolectric.buildActivity(editor, intent).setup().get();
    }

    private static ListView list(Activity editor) {
        return (ListView) editor.findViewById(R.id.setAlarmlistView);
    }

    private static void clickRow(Activity editor, int position) {
        // The idle before lets the list lay out its rows. The one after lets the click's dialog or
        // started intent appear.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = list(editor);
        // getChildAt(position) matches adapter positions only while every row is on screen, which
        // the tall qualifier on the class provides.
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every text the editor's rows show, joined with "|". */
    private static String shown(Activity editor) {
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder texts = new StringBuilder();
        collect(list(editor), texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        // CheckBox is a TextView subclass, so it is excluded to keep its text out of the joined
        // string.
        if (view instanceof TextView && !(view instanceof CheckBox)) {
            // Every text is followed by '|', so a check such as contains("Gym|Mika|") tests texts
            // that sit next to each other in order.
            texts.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            // Depth-first over the children in order, so texts appear in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Types the text into the label or note dialog the row opened and presses its OK button. */
    private static void typeInDialog(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the slider the time row opened, as its OK button does. */
    private static DateSlider pickTime(FragmentActivity editor, Calendar picked) {
        // The time dialog is a DialogFragment tagged "time_dialog", and its Dialog is a
        // DateSlider.
        DialogFragment shown = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("time_dialog");
        DateSlider slider = (DateSlider) shown.getDialog();
        ((DateSlider.OnDateSetListener) editor.getSupportFragmentManager().findFragmentById(
                editor instanceof SetAlarmActivity ? R.id.alarm_add_fragment : R.id.reminder_add_fragment))
                .onDateSet(slider, picked);
        shadowOf(Looper.getMainLooper()).idle();
        // The slider is returned so that callers can check its kind: TimeSlider for alarms,
        // FullDateTimeSlider for reminders.
        return slider;
    }

    /** Runs the repeat dialog the repeat row started, lets it act, and hands its result back. */
    private static WeekRepeatDialog repeatDialog(Activity editor) {
        clickRow(editor, REPEAT);
        Intent request = shadowOf(editor).getNextStartedActivity();
        // Building the dialog from the intent the editor started gives it the editor's extras,
        // such as "dow_value".
        return Robolectric.buildActivity(WeekRepeatDialog.class, request).setup().get();
    }

    private static void saveRepeat(Activity editor, WeekRepeatDialog dialog) {
        dialog.findViewById(R.id.dlwr_bot_save_btn).performClick();
        // The dialog's result code and intent go to the editor as onActivityResult would deliver
        // them, with the dialog's own intent as the request.
        shadowOf(editor).receiveResult(dialog.getIntent(), shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
    }

    /** The rows the schedule reads (alarms and reminders), or with home the alarms the home list shows. */
    private List<Alarm> stored(boolean home) {
        AlarmDAO dao = new AlarmDAO(context, DatabaseType.READABLE);
        Cursor cursor = home ? dao.queryAlarms() : dao.queryActiveAlarms(context);
        List<Alarm> alarms = new ArrayList<Alarm>();
        while (cursor.moveToNext()) {
            // Each row is read through the Alarm(Cursor) constructor. The cursor and DAO are
            // closed afterwards, so every call opens them fresh.
            alarms.add(new Alarm(cursor));
        }
        cursor.close();
        dao.close();
        return alarms;
    }

    private List<Alarm> stored() {
        return stored(false);
    }

    @Test
    public void newAlarmIsSavedWithItsValuesArmedAndShownAgainOnEdit() {
        SetAlarmActivity editor = open(SetAlarmActivity.class, new Intent());
        assertEquals("alarm_add_fragment", editor.getTag());
        // A new alarm starts with the label "Alarm" and the default idol Aoi with Aoi's voice.
        assertTrue(shown(editor).contains("Alarm|Aoi|Good morning (Aoi)|"));

        clickRow(editor, TIME);
        // Today's date at 6:45; only the hour and minute matter to the alarm editor.
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, 6);
        at.set(Calendar.MINUTE, 45);
        assertTrue(pickTime(editor, at) instanceof TimeSlider);
        WeekRepeatDialog repeat = repeatDialog(editor);
        repeat.findViewById(R.id.dlwr_rb_weekday).performClick();
        saveRepeat(editor, repeat);
        clickRow(editor, LABEL);
        typeInDialog("Gym");
        clickRow(editor, IDOL);
        Intent request = shadowOf(editor).getNextStartedActivity();
        assertEquals(TalentList.class.getName(), request.getComponent().getClassName());
        // The idol list receives the editor's current image, sound and group: 11, 12 and group 1
        // for Aoi.
        assertEquals(11, request.getIntExtra("add_alarm_image", 0));
        assertEquals(12, request.getIntExtra("add_alarm_sound", 0));
        assertEquals(1, request.getIntExtra("talent_group_id", 0));
        // The list's answer picks Mika: image 21 and voice 22.
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra("selected_image_id", 21).putExtra("selected_sound_id", 22));
        shadowOf(Looper.getMainLooper()).idle();
        ((CheckBox) list(editor).getChildAt(5).findViewById(R.id.vibration_checkbox)).performClick();
        String before = shown(editor);
        assertTrue(before, before.contains("Gym|Mika|Good morning (Mika)|"));
        // btnRight saves the row and finishes the editor.
        editor.findViewById(R.id.btnRight).performClick();

        assertTrue(editor.isFinishing());
        List<Alarm> alarms = stored(true);
        assertEquals(1, alarms.size());
        Alarm alarm = alarms.get(0);
        assertEquals(0, alarm.type);
        assertEquals(6, alarm.hour);
        assertEquals(45, alarm.minutes);
        // 0x1f sets bits 0 to 4, Monday to Friday, from the weekday option.
        assertEquals(0x1f, alarm.daysOfWeek.getCoded());
        assertEquals("Gym", alarm.label);
        assertEquals(21, alarm.image);
        assertEquals(22, alarm.sound);
        // The alarm is saved enabled and with snooze on, though no snooze row was touched.
        assertTrue(alarm.enabled && alarm.snooze && !alarm.vibrate);
        // The next alarm set on the shadow AlarmManager has to fall at 6:45 on a weekday, which
        // shows the saved mask was used to arm it.
        ShadowAlarmManager.ScheduledAlarm armed = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        assertNotNull(armed);
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(armed.triggerAtTime);
        assertEquals(6, next.get(Calendar.HOUR_OF_DAY));
        assertEquals(45, next.get(Calendar.MINUTE));
        assertTrue(next.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY && next.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY);

        // Reopened, the editor shows the same values; an edit is saved onto the same row.
        SetAlarmActivity again = open(SetAlarmActivity.class, new Intent().putExtra("edit_alarm_reminder_id", alarm.id));
        assertEquals(before, shown(again));
        assertFalse(((CheckBox) list(again).getChildAt(5).findViewById(R.id.vibration_checkbox)).isChecked());
        clickRow(again, IDOL);
        // In edit mode the idol request uses the "edit_alarm" key prefix and carries the saved
        // image 21.
        assertEquals(21, shadowOf(again).getNextStartedActivity().getIntExtra("edit_alarm_image", 0));
        clickRow(again, LABEL);
        typeInDialog("Run");
        again.findViewById(R.id.btnRight).performClick();
        // The edit updates the same row: still one row, with the new label and the old mask.
        alarms = stored();
        assertEquals(1, alarms.size());
        assertEquals("Run", alarms.get(0).label);
        assertEquals(0x1f, alarms.get(0).daysOfWeek.getCoded());
    }

    @Test
    public void newReminderOnTheScheduleDateIsSavedAsType1WithItsNote() {
        // The schedule hands the tapped day as "5-March-2031".
        SetReminderActivity editor = open(SetReminderActivity.class, new Intent().putExtra("set_reminder_date", "5-March-2031"));
        clickRow(editor, TIME);
        Calendar at = Calendar.getInstance();
        // The picked date (March 6) differs from the handed one, and the saved date follows the
        // pick.
        at.set(2031, Calendar.MARCH, 6, 18, 30);
        assertTrue(pickTime(editor, at) instanceof FullDateTimeSlider);
        clickRow(editor, NOTE);
        typeInDialog("Bring the tickets");
        assertTrue(shown(editor).contains("Reminder|Note|Bring the tickets|"));
        editor.findViewById(R.id.btnRight).performClick();

        List<Alarm> alarms = stored();
        assertEquals(1, alarms.size());
        Alarm reminder = alarms.get(0);
        assertEquals(1, reminder.type);
        // Stored as unpadded year-month-day.
        assertEquals("2031-3-6", reminder.daysOfMonth);
        assertEquals(18, reminder.hour);
        assertEquals(30, reminder.minutes);
        assertEquals("Bring the tickets", reminder.note);
        // With no label typed, the reminder keeps the default label "Reminder" and the default
        // idol 11 with voice 12.
        assertEquals("Reminder", reminder.label);
        assertEquals(11, reminder.image);
        assertEquals(12, reminder.sound);
    }

    @Test
    public void cancelLeavesTheTableAsItWas() {
        SetAlarmActivity editor = open(SetAlarmActivity.class, new Intent());
        clickRow(editor, LABEL);
        typeInDialog("Gym");
        // btnLeft finishes without writing, so the typed label is dropped.
        editor.findViewById(R.id.btnLeft).performClick();
        assertTrue(editor.isFinishing());
        assertTrue(stored().isEmpty());

        editor = open(SetAlarmActivity.class, new Intent());
        // Saving an untouched new alarm stores the default label "Alarm"; that row is then edited
        // and cancelled.
        editor.findViewById(R.id.btnRight).performClick();
        int id = stored().get(0).id;
        editor = open(SetAlarmActivity.class, new Intent().putExtra("edit_alarm_reminder_id", id));
        clickRow(editor, LABEL);
        typeInDialog("Gym");
        editor.findViewById(R.id.btnLeft).performClick();
        assertEquals(1, stored().size());
        // The cancelled edit leaves the stored label unchanged.
        assertEquals("Alarm", stored().get(0).label);
    }

    @Test
    public void anEmptyLabelFallsBackToTheDefaultLabel() {
        SetAlarmActivity alarm = open(SetAlarmActivity.class, new Intent());
        clickRow(alarm, LABEL);
        // An empty label makes the row show the default "Alarm" again.
        typeInDialog("");
        assertTrue(shown(alarm).contains("|Alarm|"));
        alarm.findViewById(R.id.btnRight).performClick();
        SetReminderActivity reminder = open(SetReminderActivity.class, new Intent());
        clickRow(reminder, LABEL);
        typeInDialog("");
        reminder.findViewById(R.id.btnRight).performClick();

        assertEquals(2, stored().size());
        for (Alarm saved : stored()) {
            // Each stored row's label is the default for its type: "Alarm" for type 0, "Reminder"
            // otherwise.
            assertEquals(saved.type == 0 ? "Alarm" : "Reminder", saved.label);
        }
    }

    /**
     * Taps the editor's idol row and then the idol at this position of the list; checks that the
     * idol's menu gets the picture (under the editor's key) and shows the voice, and returns the
     * voice its picker's OK hands back.
     */
    private static int voiceKeptFromTheMenu(FragmentActivity editor, int idol, String key, int picture, String voice) throws Exception {
        clickRow(editor, IDOL);
        // The idol list is built from the intent the editor's idol row started, so it carries the
        // editor's extras.
        TalentList talents = Robolectric.buildActivity(TalentList.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        ((ListView) talents.findViewById(R.id.lvTalent)).performItemClick(null, idol, idol);
        Intent menuRequest = shadowOf(talents).getNextStartedActivity();
        // The key is the editor's prefix plus "_image", for example "add_alarm_image".
        assertEquals(picture, menuRequest.getIntExtra(key + "_image", 0));
        TalentMenu menu = Robolectric.buildActivity(TalentMenu.class, menuRequest).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = (ListView) menu.findViewById(R.id.lvPackage);
        // Row 1 of the idol menu names the voice the editor passed.
        assertEquals(voice, ((TextView) rows.getChildAt(1).findViewById(R.id.pack_seperator)).getText().toString());

        rows.performItemClick(null, 1, 1);
        SoundPicker sounds = Robolectric.buildActivity(SoundPicker.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        // Polls for up to 20 seconds, until the voice list's adapter has been set by the picker's
        // loading.
        long end = System.currentTimeMillis() + 20000;
        while (((ListView) sounds.findViewById(R.id.lvSoundPicker)).getAdapter() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        sounds.findViewById(R.id.btnRight).performClick();
        Intent picked = shadowOf(sounds).getResultIntent();
        // Returns 0 when the picker gives no result intent.
        return picked == null ? 0 : picked.getIntExtra("selected_sound_id", 0);
    }

    @Test
    public void idolMenuAndVoicePickerStartFromTheEditorsOwnPictureAndVoice() throws Exception {
        // Mika's picture and voice were the last picked for a new alarm.
        SaveData.getInstance(context).setAlarmImageId(21);
        SaveData.getInstance(context).setAlamSoundId(22);
        assertEquals(12, voiceKeptFromTheMenu(open(SetAlarmActivity.class, new Intent()), 0, "add_alarm", 11, "Good morning (Aoi)"));

        AlarmDAO dao = new AlarmDAO(context, DatabaseType.WRITABLE);
        int id = (int) ContentUris.parseId(Alarms.insertAlarm(context.getContentResolver()));
        // Stores an alarm at 7:00 with no repeat, vibration on, label "Mika", voice 22, type 0 and
        // image 21.
        Alarms.updateAlarm(context, id, true, 7, 0, new Alarm.DaysOfWeek(0), true, "Mika", 22, 0, null, null, true, null, 21, dao);
        dao.close();
        SetAlarmActivity edited = open(SetAlarmActivity.class, new Intent().putExtra("edit_alarm_reminder_id", id));
        // Position 1 of the idol list is Mika; the edited alarm keeps its own voice 22.
        assertEquals(22, voiceKeptFromTheMenu(edited, 1, "edit_alarm", 21, "Good morning (Mika)"));

        assertEquals(12, voiceKeptFromTheMenu(open(SetReminderActivity.class, new Intent()), 0, "add_reminder", 11, "Good morning (Aoi)"));
    }

    /** No repeat stores 0, weekdays Monday to Friday, and the grid the cells tapped (Monday first). */
    @Test
    public void repeatDialogOptionsAndGridGiveTheMask() {
        SetAlarmActivity editor = open(SetAlarmActivity.class, new Intent());
        WeekRepeatDialog dialog = repeatDialog(editor);
        RadioGroup options = (RadioGroup) dialog.findViewById(R.id.dlwr_top_radio_group);
        // A new alarm's dialog opens on the dlwr_rb_everyday option, which the checks below show
        // stands for no repeat, shown as "never", with mask 0.
        assertEquals(R.id.dlwr_rb_everyday, options.getCheckedRadioButtonId());
        dialog.findViewById(R.id.dlwr_rb_customize).performClick();
        GridView grid = (GridView) dialog.findViewById(R.id.dlwr_mid_grid_view);
        // Grid cells 0 and 6 set bits 0 and 6, giving 0x41 (Monday and Sunday).
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 6, 6);
        saveRepeat(editor, dialog);
        assertTrue(shown(editor).contains("|" + new Alarm.DaysOfWeek(0x41).toString(editor, true) + "|"));

        dialog = repeatDialog(editor);
        // The editor passes its current mask to the dialog as "dow_value".
        assertEquals(0x41, dialog.getIntent().getIntExtra("dow_value", -1));
        assertEquals(R.id.dlwr_rb_customize, ((RadioGroup) dialog.findViewById(R.id.dlwr_top_radio_group)).getCheckedRadioButtonId());
        dialog.findViewById(R.id.dlwr_rb_weekday).performClick();
        saveRepeat(editor, dialog);

        dialog = repeatDialog(editor);
        // The mask 0x1f reopens on the weekday option.
        assertEquals(R.id.dlwr_rb_weekday, ((RadioGroup) dialog.findViewById(R.id.dlwr_top_radio_group)).getCheckedRadioButtonId());
        dialog.findViewById(R.id.dlwr_rb_everyday).performClick();
        saveRepeat(editor, dialog);
        assertTrue(shown(editor).contains("|" + editor.getString(R.string.never) + "|"));

        dialog = repeatDialog(editor);
        // With mask 0, no "dow_value" extra is sent.
        assertFalse(dialog.getIntent().hasExtra("dow_value"));
        assertEquals(R.id.dlwr_rb_everyday, ((RadioGroup) dialog.findViewById(R.id.dlwr_top_radio_group)).getCheckedRadioButtonId());
        dialog.findViewById(R.id.dlwr_bot_cancel_btn).performClick();
        // A cancel is delivered too, and the mask stays 0 when saved.
        shadowOf(editor).receiveResult(dialog.getIntent(), shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        editor.findViewById(R.id.btnRight).performClick();
        assertEquals(0, stored().get(0).daysOfWeek.getCoded());
    }

    /** The slider's pickers and its OK button, as ScheduleActivityTest reaches them. */
    private static ViewGroup slider(FragmentActivity editor) {
        DialogFragment shown = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("time_dialog");
        // The dialog's content child 0 is the slider: its first child holds the pickers and its
        // second the buttons.
        return (ViewGroup) ((ViewGroup) shown.getDialog().findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void timeDateAndNoteDialogsComeBackWhenTheEditorIsRecreated() {
        ActivityController<SetAlarmActivity> alarm = Robolectric.buildActivity(SetAlarmActivity.class, new Intent()).setup();
        clickRow(alarm.get(), TIME);
        // recreate() rebuilds the activity. The time dialog fragment has to be restored into the
        // new instance, which slider() then finds by its tag.
        alarm.recreate();
        // The alarm slider's first picker is a TimePicker, set to 6:45 before OK is pressed.
        TimePicker picker = (TimePicker) ((ViewGroup) slider(alarm.get()).getChildAt(0)).getChildAt(0);
        picker.setCurrentHour(6);
        picker.setCurrentMinute(45);
        ((ViewGroup) slider(alarm.get()).getChildAt(1)).getChildAt(1).performClick();
        alarm.get().findViewById(R.id.btnRight).performClick();
        assertEquals(6, stored().get(0).hour);
        assertEquals(45, stored().get(0).minutes);

        ActivityController<SetReminderActivity> reminder = Robolectric.buildActivity(SetReminderActivity.class, new Intent()).setup();
        clickRow(reminder.get(), TIME);
        reminder.recreate();
        ((ViewGroup) slider(reminder.get()).getChildAt(1)).getChildAt(1).performClick();
        clickRow(reminder.get(), NOTE);
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("Bring the tickets");
        // Recreating while the note dialog is open must keep the text typed into it.
        reminder.recreate();
        AlertDialog note = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Bring the tickets", ((EditText) shadowOf(note).getView()).getText().toString());
        note.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(shown(reminder.get()).contains("|Note|Bring the tickets|"));
    }
}
