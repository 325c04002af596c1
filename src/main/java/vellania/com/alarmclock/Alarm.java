/*
 * Carries one alarm or reminder row between a database cursor, Parcel-based intents and the
 * screens. The Cursor constructor reads each column by name, while writeToParcel and the private
 * Parcel constructor move the same fields in one fixed order, with booleans sent as 1 or 0.
 * DaysOfWeek wraps the repeat mask: it builds the day summary, edits single days and counts the
 * days to the next repeat.
 */
package vellania.com.alarmclock;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * One row of the alarms table, joined with the file names of its sound and image items. Type 0
 * is an alarm and type 1 a reminder.
 */
public final class Alarm implements Parcelable {

    public static class Columns {
        /**
         * Base URI that AlarmProvider writes behind; appending a row id to it names a single
         * alarm.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://vellania.com.alarmclock/alarm");
    }

    public int id;
    public boolean enabled;
    public int hour;
    public int minutes;
    public DaysOfWeek daysOfWeek;
    /** Fire time in ms, or 0 when it is computed on demand. */
    public long time;
    public boolean vibrate;
    public String label;
    /** data_item id of the sound. */
    public int sound;
    public int type;
    public String note;
    /** "year-month-day" dates with a 1-based month, comma separated. */
    public String daysOfMonth;
    public boolean snooze;
    /** "dayOfWeek-weekOfMonth" pairs, comma separated. */
    public String dowWom;
    /** data_item id of the image. */
    public int image;
    /** File names of the sound and image items in the data folder. */
    public String soundName;
    public String imageName;

    /**
     * The cursor must carry every column read here, including the joined sound_title and
     * image_title; each boolean column counts as true only when its value is exactly 1.
     */
    public Alarm(Cursor c) {
        id = c.getInt(c.getColumnIndex("_id"));
        enabled = c.getInt(c.getColumnIndex("enabled")) == 1;
        hour = c.getInt(c.getColumnIndex("hour"));
        minutes = c.getInt(c.getColumnIndex("minutes"));
        daysOfWeek = new DaysOfWeek(c.getInt(c.getColumnIndex("daysofweek")));
        time = c.getLong(c.getColumnIndex("alarmtime"));
        vibrate = c.getInt(c.getColumnIndex("vibrate")) == 1;
        label = c.getString(c.getColumnIndex("message"));
        sound = c.getInt(c.getColumnIndex("sound"));
        type = c.getInt(c.getColumnIndex("type"));
        note = c.getString(c.getColumnIndex("note"));
        daysOfMonth = c.getString(c.getColumnIndex("daysofmonth"));
        snooze = c.getInt(c.getColumnIndex("snooze")) == 1;
        dowWom = c.getString(c.getColumnIndex("dow_wom"));
        image = c.getInt(c.getColumnIndex("image"));
        // An item's title holds its file name.
        soundName = c.getString(c.getColumnIndex("sound_title"));
        imageName = c.getString(c.getColumnIndex("image_title"));
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other shifts every later field.
     */
    private Alarm(Parcel p) {
        id = p.readInt();
        enabled = p.readInt() == 1;
        hour = p.readInt();
        minutes = p.readInt();
        daysOfWeek = new DaysOfWeek(p.readInt());
        time = p.readLong();
        vibrate = p.readInt() == 1;
        label = p.readString();
        sound = p.readInt();
        type = p.readInt();
        note = p.readString();
        daysOfMonth = p.readString();
        snooze = p.readInt() == 1;
        dowWom = p.readString();
        image = p.readInt();
        soundName = p.readString();
        imageName = p.readString();
    }

    /**
     * Lets getParcelableExtra rebuild an Alarm from the "intent.extra.alarm" extra that the alert
     * screen and the playing service read.
     */
    public static final Parcelable.Creator<Alarm> CREATOR = new Parcelable.Creator<Alarm>() {
        @Override
        public Alarm createFromParcel(Parcel p) {
            return new Alarm(p);
        }

        @Override
        public Alarm[] newArray(int size) {
            return new Alarm[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeInt(id);
        p.writeInt(enabled ? 1 : 0);
        p.writeInt(hour);
        p.writeInt(minutes);
        // Only the raw mask travels; the reading side wraps it in a new DaysOfWeek.
        p.writeInt(daysOfWeek.getCoded());
        p.writeLong(time);
        p.writeInt(vibrate ? 1 : 0);
        p.writeString(label);
        p.writeInt(sound);
        p.writeInt(type);
        p.writeString(note);
        p.writeString(daysOfMonth);
        p.writeInt(snooze ? 1 : 0);
        p.writeString(dowWom);
        p.writeInt(image);
        p.writeString(soundName);
        p.writeString(imageName);
    }

    /**
     * A null or empty label falls back to a default string; any type other than 1 gets the alarm
     * tag.
     */
    public String getLabelOrDefault(Context context) {
        if (label == null || label.length() == 0) {
            return context.getString(type == 1 ? R.string.default_reminder_tag : R.string.default_alarm_tag);
        }
        return label;
    }

    /**
     * True only for a non-null, non-empty date list.
     */
    public boolean hasFixedDates() {
        return daysOfMonth != null && !daysOfMonth.equals("");
    }

    /**
     * Repeat days as a 7-bit mask: bit 0 is Monday and bit 6 is Sunday. 0 means no repeat.
     */
    public static final class DaysOfWeek {
        /**
         * Maps mask bit i to its Calendar day constant, which in turn indexes the getShortWeekdays
         * array.
         */
        private static final int[] DAY_MAP = new int[] { Calendar.MONDAY, Calendar.TUESDAY,
                Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY,
                Calendar.SUNDAY };

        private int days;

        public DaysOfWeek(int days) {
            this.days = days;
        }

        /**
         * For example, days 5 (bits 0 and 2) gives "Mon, Wed" in the default locale; the names are
         * always listed Monday first, whatever order the days were set in.
         */
        public String toString(Context context, boolean showNever) {
            if (days == 0) {
                return showNever ? context.getString(R.string.never) : "";
            }
            if (days == 0x7f) {
                return context.getString(R.string.every_day);
            }
            StringBuilder summary = new StringBuilder();
            String[] names = new DateFormatSymbols().getShortWeekdays();
            for (int i = 0; i < 7; i++) {
                if (isSet(i)) {
                    if (summary.length() > 0) {
                        summary.append(", ");
                    }
                    summary.append(names[DAY_MAP[i]]);
                }
            }
            return summary.toString();
        }

        private boolean isSet(int day) {
            // day is a bit index from 0 (Monday) to 6 (Sunday).
            return (days & (1 << day)) != 0;
        }

        /**
         * Changes one bit and leaves the rest alone: setDay(3, true) on 0 gives 8, and setDay(3,
         * false) clears it back to 0.
         */
        public void setDay(int day, boolean set) {
            if (set) {
                days |= (1 << day);
            } else {
                days &= ~(1 << day);
            }
        }

        public void copyFrom(DaysOfWeek daysOfWeek) {
            // Copies the int value, so later edits to either mask leave the other unchanged.
            days = daysOfWeek.days;
        }

        public int getCoded() {
            return days;
        }

        /**
         * Index i is true when bit i is set, so index 0 is Monday.
         */
        public boolean[] getBooleanArray() {
            boolean[] set = new boolean[7];
            for (int i = 0; i < 7; i++) {
                set[i] = isSet(i);
            }
            return set;
        }

        public boolean isRepeatSet() {
            return days != 0;
        }

        /**
         * Days from the given day to the next repeat day, 0 when that day itself repeats, and -1
         * when nothing repeats.
         */
        public int getDaysToNextAlarm(Calendar c) {
            if (days == 0) {
                return -1;
            }
            // Calendar counts from Sunday = 1, the mask from Monday = 0.
            int today = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
            // Example: on Wednesday DAY_OF_WEEK is 4, so today is (4 + 5) % 7 = 2. With only
            // Friday set (bit 4), bits 2, 3 and 4 are checked, giving 2; the cap of 7 ends the
            // loop after one week.
            int count = 0;
            while (count < 7 && !isSet((today + count) % 7)) {
                count++;
            }
            return count;
        }
    }
}
