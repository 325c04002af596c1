/*
 * Robolectric tests of the schedule screen: a month grid with alarm and reminder marks, a title
 * that changes by arrows or a month-year slider, and a list of the picked day's plans. Before each
 * test, the bundled idol data is installed and AsyncTasks are set to run at once. Each test stores
 * rows through save, opens the activity and idles the main looper so that loader results reach the
 * views. It then reads cells through position and cell, or drives the screen through click, tap
 * and pick. Started intents and database rows are checked afterwards.
 */
package vellania.com.alarmclock.controller;

import static java.util.Calendar.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Calendar;

import vellania.com.alarmclock.Alarm;
import vellania.com.alarmclock.Alarms;
import vellania.com.alarmclock.R;
import vellania.com.alarmclock.controller.activity.ScheduleActivity;
import vellania.com.alarmclock.controller.activity.SetAlarmActivity;
import vellania.com.alarmclock.controller.activity.SetReminderActivity;
import vellania.com.alarmclock.model.AlarmDAO;
import vellania.com.alarmclock.model.TalentItemDAO;
import vellania.com.databases.DAOBuilder;
import vellania.com.databases.DatabaseType;
import vellania.com.databases.SQLiteDAOType;
import vellania.com.util.singleton.SaveData;

/** The schedule: marks in the month grid, month changes, a day's plans, their editors and delete. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleActivityTest {
    // IMAGE and SOUND: the idol the first database opening installs
    static final int ALARM = 0, REMINDER = 1, IMAGE = 11, SOUND = 12;

    /**
     * The application context of a throwaway activity, used for resources, the content resolver
     * and SaveData.
     */
    private Context context;
    private AlarmDAO dao;
    /**
     * Month names indexed by Calendar.MONTH (January is 0), used to build the expected titles.
     */
    private String[] months;

    @Before
    public void installData() throws InterruptedException {
        // A bare Activity is built only to get a context and an activity to hand to TalentItemDAO.
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        context = activity.getApplicationContext();
        months = context.getResources().getStringArray(R.array.months);
        // Opening and closing this DAO starts the first-opening install; the loop below waits
        // until SaveData reports the installed image.
        new TalentItemDAO(activity, DatabaseType.READABLE).close();
        // The deadline is 20 seconds. On timeout the loop just ends and the later assertions show
        // the missing data.
        long end = System.currentTimeMillis() + 20000;
        // Each round runs whatever has been posted to the main looper, then sleeps 10 ms so that
        // background work can move on.
        while (SaveData.getInstance(context).getImageId() != IMAGE && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(10);
        }
        // Handed to Alarms.updateAlarm in save, and queried in the delete test to confirm the row
        // is gone.
        dao = (AlarmDAO) DAOBuilder.createDAO(context, SQLiteDAOType.ALARM, DatabaseType.WRITABLE);
        // The schedule's loaders then run where they start; their results come on the next idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Saves as the editors do; alarms at hour:00, reminders at hour:59. */
    private int save(int type, int hour, int days, String dates, String dowWom, String label) {
        // insertAlarm returns a content URI whose last segment is the new row id. The id is cast
        // to int because the editors' intent extra is an int.
        int id = (int) ContentUris.parseId(Alarms.insertAlarm(context.getContentResolver()));
        // days is a DaysOfWeek bit mask (0 means no repeat), dates is a comma-separated list of
        // ymd strings, and dowWom is a "weekday-week" pair such as "3-2".
        Alarms.updateAlarm(context, id, true, hour, type == ALARM ? 0 : 59, new Alarm.DaysOfWeek(days), false, label,
                SOUND, type, null, dates, false, dowWom, IMAGE, dao);
        return id;
    }

    private static void idle() {
        // Runs every task queued on the main looper up to now, so posted view updates land before
        // the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity open() {
        // setup() runs the activity through create, start, resume and visible; the idle then lets
        // the posted loader results fill the grid.
        Activity schedule = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        idle();
        return schedule;
    }

    private static void click(Activity schedule, int id) {
        schedule.findViewById(id).performClick();
        idle();
    }

    private static String title(Activity schedule) {
        // The month-year title as the activity currently shows it.
        return ((TextView) schedule.findViewById(R.id.tvMonthYearDesc)).getText().toString();
    }

    private String title(Calendar month) {
        // The expected English title, for example "March 2028".
        return months[month.get(MONTH)] + " " + month.get(YEAR);
    }

    /** The day of the month so many months on; a day past the month's end rolls into the next. */
    private static Calendar day(int plusMonths, int day) {
        Calendar c = Calendar.getInstance();
        // Moving to day 1 before adding months stops Calendar from clamping. From January 31,
        // adding one month would give February 28 or 29 instead of landing cleanly on February 1.
        c.set(DAY_OF_MONTH, 1);
        c.add(MONTH, plusMonths);
        // The Calendar is lenient, so a day past the end rolls over: day(0, 32) in a 31-day month
        // is the next month's 1st.
        c.set(DAY_OF_MONTH, day);
        return c;
    }

    private static Calendar plusDays(int days) {
        // On the last day of a month, plusDays(1) gives the next month's 1st, through the
        // roll-over in day.
        return day(0, Calendar.getInstance().get(DAY_OF_MONTH) + days);
    }

    private static String ymd(Calendar c) {
        // Months and days are not zero-padded, so March 6, 2031 becomes "2031-3-6", the same form
        // the reminder editor stores.
        return c.get(YEAR) + "-" + (c.get(MONTH) + 1) + "-" + c.get(DAY_OF_MONTH);
    }

    /** Its cell: seven day names, the previous month's days up to Saturday, then the month. */
    private static int position(Calendar date) {
        Calendar first = (Calendar) date.clone();
        first.set(DAY_OF_MONTH, 1);
        // 7 day-name cells, plus (first weekday − 1) leading days, plus (day − 1) gives 5 +
        // DAY_OF_WEEK + day. For a month that starts on a Wednesday (4), the 1st is cell 10; for
        // one that starts on a Sunday (1), it is cell 7.
        return 5 + first.get(DAY_OF_WEEK) + date.get(DAY_OF_MONTH);
    }

    private static View cell(Activity schedule, int position) {
        GridView grid = (GridView) schedule.findViewById(R.id.gridview);
        // With a null convertView the adapter builds a fresh cell, so the marks reflect the
        // adapter's current data, not a view laid out earlier.
        return grid.getAdapter().getView(position, null, grid);
    }

    /** "A" for the alarm mark, "R" for the reminder mark. */
    private static String marks(View cell) {
        // The alarm mark always comes before the reminder mark, so a day with both reads "AR".
        return (cell.findViewById(R.id.repeat_alarm).getVisibility() == View.VISIBLE ? "A" : "")
                + (cell.findViewById(R.id.reminder).getVisibility() == View.VISIBLE ? "R" : "");
    }

    private static void tap(Activity schedule, Calendar date) {
        View cell = cell(schedule, position(date));
        ((GridView) schedule.findViewById(R.id.gridview)).performItemClick(cell, position(date), 0);
        idle();
    }

    /** Sets the month and year pickers of the slider the title opens, and presses its OK. */
    private static void pick(Activity schedule, int month, int year) {
        // Tapping the title opens the slider dialog, which is the latest dialog shown.
        click(schedule, R.id.tvMonthYearDesc);
        ViewGroup content = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // The slider's first child holds the row of month and year pickers, and its second child
        // holds the buttons. Child 1 of that button bar is OK.
        ViewGroup slider = (ViewGroup) content.getChildAt(0), row = (ViewGroup) ((ViewGroup) slider.getChildAt(0)).getChildAt(0);
        ((NumberPicker) row.getChildAt(0)).setValue(month);
        ((NumberPicker) row.getChildAt(1)).setValue(year);
        ((ViewGroup) slider.getChildAt(1)).getChildAt(1).performClick();
        idle();
    }

    @Test
    public void marksFallOnTheDaysOfEachKindOfAlarmAndReminder() {
        // weekly only supplies a weekday (that of this month's 3rd). The other dates fall this
        // month and next.
        Calendar weekly = day(0, 3), dates1 = day(0, 20), dates2 = day(1, 10), date = day(1, 25);
        String today = ymd(plusDays(0)), tomorrow = ymd(plusDays(1));
        // Bit (DAY_OF_WEEK + 5) % 7 puts Monday at bit 0 and Sunday at bit 6. For a Wednesday (4),
        // (4 + 5) % 7 = 2, so the mask is 4. The % is applied before the shift.
        save(ALARM, 7, 1 << (weekly.get(DAY_OF_WEEK) + 5) % 7, null, null, "Weekly");
        // One-shots: 0:00 has passed, so the alarm rings tomorrow; the reminder's 23:59 is today.
        save(ALARM, 0, 0, null, null, "Tomorrow");
        save(REMINDER, 23, 0, null, null, "Today");
        save(REMINDER, 9, 0, ymd(dates1) + "," + ymd(dates2), null, "Dates");
        save(ALARM, 9, 0, ymd(date), null, "Date");
        // TUESDAY is 3, so the pair is "3-2": Tuesday of the second week.
        save(REMINDER, 9, 0, null, TUESDAY + "-2", "Second Tuesday");
        Activity schedule = open();

        // This month, the next by the arrow, and this month a year on by the slider
        for (int month : new int[] { 0, 1, 12 }) {
            if (month == 1) {
                click(schedule, R.id.ivRightImage);
            } else if (month == 12) {
                // Same month a year later, reached through the slider, whose month picker takes
                // Calendar's zero-based month.
                pick(schedule, plusDays(0).get(MONTH), plusDays(0).get(YEAR) + 1);
            }
            assertEquals(title(day(month, 1)), title(schedule));
            // Every day of the shown month is checked, including days with no mark, which must
            // read "".
            for (int d = 1; d <= day(month, 1).getActualMaximum(DAY_OF_MONTH); d++) {
                Calendar c = day(month, d);
                String on = ymd(c);
                boolean alarm = c.get(DAY_OF_WEEK) == weekly.get(DAY_OF_WEEK) || on.equals(tomorrow) || on.equals(ymd(date));
                boolean reminder = on.equals(today) || on.equals(ymd(dates1)) || on.equals(ymd(dates2))
                        || c.get(DAY_OF_WEEK) == TUESDAY && c.get(WEEK_OF_MONTH) == 2;
                // The date is the assertion message, so a failure names the day.
                assertEquals(on, (alarm ? "A" : "") + (reminder ? "R" : ""), marks(cell(schedule, position(c))));
            }
        }
    }

    @Test
    public void arrowsAndTheSliderChangeMonthAndTitle() throws Exception {
        Activity schedule = open();
        int year = plusDays(0).get(YEAR) + 1;
        pick(schedule, JANUARY, year);
        assertEquals("January " + year, title(schedule));
        // Going left from January has to step back into the previous year.
        click(schedule, R.id.ivLeftImage);
        assertEquals("December " + (year - 1), title(schedule));
        click(schedule, R.id.ivRightImage);
        // The clock can't be moved: the title's calendar is put on the 31st, as when opened on January 31.
        java.lang.reflect.Field calendar = ScheduleActivity.class.getDeclaredField("calendar");
        calendar.setAccessible(true);
        ((Calendar) calendar.get(schedule)).set(DAY_OF_MONTH, 31);
        click(schedule, R.id.ivRightImage);
        assertEquals("February " + year, title(schedule));

        // March 2028 starts on a Wednesday, after the leap February's 27, 28 and 29.
        pick(schedule, MARCH, 2028);
        assertEquals("March 2028", title(schedule));
        String days = "";
        // Cells 7 to 10 are the first week row after the day names.
        for (int position = 7; position <= 10; position++) {
            days += ((TextView) cell(schedule, position).findViewById(R.id.day_text)).getText() + " ";
        }
        assertEquals("27 28 29 1 ", days);
        // Cell 9 (February 29) carries the out_day tag, marking it as a day of another month.
        assertEquals(context.getString(R.string.out_day), cell(schedule, 9).findViewById(R.id.count_text).getTag());
    }

    @Test
    public void titleFollowsTheCountry() {
        // The localized year word, with spaces on both sides so that its position next to the year
        // can be checked.
        String year = "" + plusDays(0).get(YEAR), word = " " + context.getString(R.string.str_year) + " ";
        assertEquals(title(day(0, 1)), title(open()));
        // Changing qualifiers only affects activities built afterwards, which is why each check
        // opens a fresh schedule.
        RuntimeEnvironment.setQualifiers("ja-rJP");
        String japan = title(open());
        assertTrue(japan, japan.startsWith(year + word));
        RuntimeEnvironment.setQualifiers("vi-rVN");
        String vietnam = title(open());
        assertTrue(vietnam, vietnam.endsWith(word + year));
    }

    @Test
    public void aTappedDayListsItsPlansEachOpeningItsEditorAndTheAddButtonTakesTheDay() {
        Calendar tomorrow = plusDays(1);
        // A one-shot alarm at 0:00, which has passed, is tomorrow's.
        int alarm = save(ALARM, 0, 0, null, null, "Run");
        int reminder = save(REMINDER, 9, 0, ymd(tomorrow), null, "");
        Activity schedule = open();
        // If tomorrow is the 1st, it belongs to next month's grid, so the arrow moves there before
        // the tap.
        if (tomorrow.get(DAY_OF_MONTH) == 1) {
            click(schedule, R.id.ivRightImage);
        }
        tap(schedule, tomorrow);

        ListView list = (ListView) schedule.findViewById(R.id.lvTimeList);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Two plans are expected, the alarm row before the reminder row, matching the order of
        // rows below.
        assertEquals(2, list.getAdapter().getCount());
        Object[][] rows = { { R.drawable.alarm_fire, "Run", SetAlarmActivity.class, alarm },
                { R.drawable.icon_stopwatch_active, "Untitled Label", SetReminderActivity.class, reminder } };
        for (int i = 0; i < 2; i++) {
            View row = list.getAdapter().getView(i, null, list);
            // The shadow tells which drawable resource built the icon, which separates the alarm
            // row from the reminder row.
            assertEquals(rows[i][0], shadowOf(((ImageView) row.findViewById(R.id.iv_category_img)).getDrawable()).getCreatedFromResId());
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.tv_category_label)).getText().toString());
            list.performItemClick(row, i, i);
            // Each started intent is consumed here, so the next row's check sees only its own
            // intent.
            Intent edit = shadowOf(schedule).getNextStartedActivity();
            assertEquals(((Class<?>) rows[i][2]).getName(), edit.getComponent().getClassName());
            assertEquals(rows[i][3], edit.getIntExtra("edit_alarm_reminder_id", -1));
        }
        click(schedule, R.id.btnRight);
        Intent add = shadowOf(schedule).getNextStartedActivity();
        assertEquals(SetReminderActivity.class.getName(), add.getComponent().getClassName());
        // The date extra has the form "day-Month-Year", for example "5-March-2031", built from the
        // title with its space turned into a hyphen.
        assertEquals(tomorrow.get(DAY_OF_MONTH) + "-" + title(tomorrow).replace(' ', '-'), add.getStringExtra("set_reminder_date"));
    }

    @Test
    public void deleteFromTheLongPressMenuRemovesTheAlarmAndItsMark() {
        // The 15th exists in every month and is never a leading day.
        Calendar target = day(0, 15);
        int id = save(REMINDER, 9, 0, ymd(target), null, "Dentist");
        Activity schedule = open();
        assertEquals("R", marks(cell(schedule, position(target))));
        tap(schedule, target);

        ListView list = (ListView) schedule.findViewById(R.id.lvTimeList);
        // Acts as a long press on the first row; the menu appears as an AlertDialog with a custom
        // title view.
        list.showContextMenuForChild(list.getChildAt(0));
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        TextView name = (TextView) shadowOf(menu).getCustomTitleView().findViewById(R.id.schedule_context_name_view);
        assertEquals("Dentist", name.getText().toString());
        // Menu item 0 is delete. After it, the row is gone from the table and the cell's mark is
        // cleared.
        shadowOf(menu).clickOnItem(0);
        idle();
        assertNull(dao.getAlarm(id));
        assertEquals("", marks(cell(schedule, position(target))));
    }

    @Test
    public void anotherMonthWithNoPickedDayListsNothing() {
        // 0x7f sets all seven day bits.
        save(ALARM, 7, 0x7f, null, null, "Daily");
        Activity schedule = open();
        // On opening, the list is visible, showing today's plans.
        assertEquals(View.VISIBLE, schedule.findViewById(R.id.lvTimeList).getVisibility());
        click(schedule, R.id.ivRightImage);
        // In a month where no day is picked, the list is hidden.
        assertEquals(View.GONE, schedule.findViewById(R.id.lvTimeList).getVisibility());
        // Every day is marked, the days of other months are not.
        Calendar last = day(1, day(1, 1).getActualMaximum(DAY_OF_MONTH));
        assertEquals("A", marks(cell(schedule, position(last))));
        // If the month has leading days, cell 7 is one of them; otherwise the cell right after the
        // last day is checked, if the grid has one.
        int out = position(day(1, 1)) > 7 ? 7 : position(last) + 1;
        if (out < ((GridView) schedule.findViewById(R.id.gridview)).getCount()) {
            assertEquals("", marks(cell(schedule, out)));
        }
    }

    @Test
    public void aPickedDaysPlansShowOnlyWithItsMonthAlsoAfterTheScreenIsLeft() {
        Calendar target = day(0, 15);
        save(REMINDER, 9, 0, ymd(target), null, "Dentist");
        // The controller is kept so that the activity can be paused and resumed below.
        ActivityController<ScheduleActivity> controller = Robolectric.buildActivity(ScheduleActivity.class).setup();
        Activity schedule = controller.get();
        idle();
        tap(schedule, target);
        ListView list = (ListView) schedule.findViewById(R.id.lvTimeList);
        assertEquals(View.VISIBLE, list.getVisibility());

        click(schedule, R.id.ivRightImage);
        assertEquals(View.GONE, list.getVisibility());
        // Pausing and resuming must not bring the list back while another month is shown.
        controller.pause().resume();
        idle();
        assertEquals(View.GONE, list.getVisibility());
        click(schedule, R.id.ivLeftImage);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Back on the picked month, its single reminder is listed again.
        assertEquals(1, list.getAdapter().getCount());
    }
}
