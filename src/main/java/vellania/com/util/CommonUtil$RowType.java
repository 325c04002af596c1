package vellania.com.util;

/**
 * View types of the alarm editor's rows, one per Row class.
 */
public enum CommonUtil$RowType {
    SET_TIME_ROW, REPEAT_ROW, LABEL_ROW, NOTE_ROW, RINGTONE_ROW, IMAGE_SOUND_ROW, SNOOZE_ROW, VIBRATION_ROW
}
