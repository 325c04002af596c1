package jp.co.obriro.purevoice18;

/**
 * Array resource ids: 0x7f is the app package, 0x0b the array type, and the low 16 bits the entry,
 * so array_day 0x7f0b0011 is entry 17. Each *_entries id is followed by its *_values id, one entry
 * apart.
 */
public final class R$array {
    public static final int alarm_set=0x7f0b0000;
    public static final int array_day=0x7f0b0011;
    public static final int array_digital_clock=0x7f0b000c;
    public static final int array_months=0x7f0b000f;
    public static final int array_repeat_alarm=0x7f0b0010;
    public static final int array_week_day=0x7f0b000d;
    public static final int array_week_day_option=0x7f0b000e;
    public static final int change_clock_view_entries=0x7f0b0004;
    public static final int change_clock_view_values=0x7f0b0005;
    public static final int reminder_set=0x7f0b0001;
    public static final int set_clock_background_entries=0x7f0b0006;
    public static final int set_clock_background_values=0x7f0b0007;
    public static final int set_talent_background_entries=0x7f0b0008;
    public static final int set_talent_background_values=0x7f0b0009;
    public static final int snooze_duration_entries=0x7f0b0002;
    public static final int snooze_duration_values=0x7f0b0003;
    public static final int volume_button_setting_entries=0x7f0b000a;
    public static final int volume_button_setting_values=0x7f0b000b;
}
