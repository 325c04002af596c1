package jp.co.obriro.purevoice18;

/**
 * Layout ids use type 0x03 and fill entries 0x0000 to 0x0045 in alphabetical order, 70 names with
 * no gap: ac_image_pager is 0 and week_repeat_dialog is 0x45 = 69. Because each value is inlined
 * by javac, removing a name here makes referencing source fail to compile, while classes already
 * compiled keep the old number.
 */
public final class R$layout {
    public static final int ac_image_pager=0x7f030000;
    public static final int alarm_add=0x7f030001;
    public static final int alarm_alert=0x7f030002;
    public static final int alarm_clock=0x7f030003;
    public static final int alarm_main_tab=0x7f030004;
    public static final int alarm_schedule=0x7f030005;
    public static final int alarm_tab=0x7f030006;
    public static final int alarm_tabhost=0x7f030007;
    public static final int alarm_time=0x7f030008;
    public static final int alarm_timer=0x7f030009;
    public static final int alarm_timer_popup=0x7f03000a;
    public static final int altdateslider=0x7f03000b;
    public static final int analog_appwidget=0x7f03000c;
    /**
     * This has the same name as R$id.calendar_day_gridcell (0x7f0d0031). This one is the layout,
     * 0x7f03000d, and is the kind of id an inflate call takes.
     */
    public static final int calendar_day_gridcell=0x7f03000d;
    public static final int calendar_header_gridcell=0x7f03000e;
    public static final int context_menu_header=0x7f03000f;
    public static final int custom_clock_background=0x7f030010;
    public static final int custom_progress_dialog=0x7f030011;
    public static final int customdateslider=0x7f030012;
    public static final int datetimeslider=0x7f030013;
    public static final int defaultdateslider=0x7f030014;
    public static final int detail_package=0x7f030015;
    public static final int dialogbuttons=0x7f030016;
    public static final int dialogtitle=0x7f030017;
    public static final int feature_preference=0x7f030018;
    public static final int full_datetimeslider=0x7f030019;
    public static final int item_pager_image=0x7f03001a;
    public static final int main=0x7f03001b;
    public static final int main_clock_position_view=0x7f03001c;
    public static final int monthyeardateslider=0x7f03001d;
    public static final int note_notification=0x7f03001e;
    public static final int preference_background_setting=0x7f03001f;
    public static final int reminder_add=0x7f030020;
    public static final int row_image=0x7f030021;
    public static final int row_image_sound=0x7f030022;
    public static final int row_label=0x7f030023;
    public static final int row_menu_image=0x7f030024;
    public static final int row_menu_sound=0x7f030025;
    public static final int row_note=0x7f030026;
    public static final int row_plan_in_day=0x7f030027;
    public static final int row_repeat=0x7f030028;
    public static final int row_ringtone=0x7f030029;
    public static final int row_set_time=0x7f03002a;
    public static final int row_snooze=0x7f03002b;
    public static final int row_sound=0x7f03002c;
    public static final int row_talent=0x7f03002d;
    public static final int row_talent_package=0x7f03002e;
    public static final int row_twitter_feed=0x7f03002f;
    public static final int row_vibration=0x7f030030;
    public static final int row_week_day=0x7f030031;
    public static final int row_weekday_option=0x7f030032;
    public static final int save_cancel_alarm=0x7f030033;
    public static final int scroller=0x7f030034;
    public static final int set_alarm=0x7f030035;
    public static final int set_timer=0x7f030036;
    public static final int setting_preference_top_bar=0x7f030037;
    public static final int show_dialog=0x7f030038;
    public static final int simple_main=0x7f030039;
    public static final int sound=0x7f03003a;
    public static final int sound_section=0x7f03003b;
    /**
     * R$drawable.splash (0x7f02005d) has the same name. Passing that one to setContentView
     * compiles but does not name a layout.
     */
    public static final int splash=0x7f03003c;
    public static final int tabwidget_layout=0x7f03003d;
    public static final int talent=0x7f03003e;
    public static final int talent_menu=0x7f03003f;
    public static final int timer_notification=0x7f030040;
    public static final int timer_wheel=0x7f030041;
    public static final int timeslider=0x7f030042;
    public static final int top_bar=0x7f030043;
    public static final int week_option=0x7f030044;
    public static final int week_repeat_dialog=0x7f030045;
}
