package jp.co.obriro.purevoice18;

/**
 * Drawable ids use type 0x02 and fill entries 0x0000 to 0x0078 in alphabetical order, 121 names
 * with no gap. As static final ints, javac inlines them into each class that uses them, and they
 * can serve as switch case labels. A value changed here reaches callers only after those callers
 * are recompiled as well.
 */
public final class R$drawable {
    public static final int alarm_checkbox_selector=0x7f020000;
    public static final int alarm_image_rounded_bg=0x7f020001;
    public static final int alarm_item_rounded_bg=0x7f020002;
    public static final int alarm_list_selector=0x7f020003;
    public static final int alarm_n=0x7f020004;
    public static final int alarm_nn=0x7f020005;
    public static final int animate_circle=0x7f020006;
    public static final int appwidget_clock_dial=0x7f020007;
    public static final int appwidget_clock_hour=0x7f020008;
    public static final int appwidget_clock_minute=0x7f020009;
    public static final int arrow_next=0x7f02000a;
    public static final int arrow_previous=0x7f02000b;
    public static final int bg_paper_main=0x7f02000c;
    public static final int boder_button_notification=0x7f02000d;
    public static final int border_timer_title=0x7f02000e;
    public static final int bt_twitter=0x7f02000f;
    public static final int btn_pause=0x7f020010;
    public static final int btn_play=0x7f020011;
    public static final int buy_package_bt=0x7f020012;
    public static final int cancel_a=0x7f020013;
    public static final int cancel_n=0x7f020014;
    /**
     * Each circleN id is followed by its circleN_drawable id, one entry apart: circle0 is 0x15 and
     * circle0_drawable is 0x16, up to circle3_drawable at 0x1c.
     */
    public static final int circle0=0x7f020015;
    public static final int circle0_drawable=0x7f020016;
    public static final int circle1=0x7f020017;
    public static final int circle1_drawable=0x7f020018;
    public static final int circle2=0x7f020019;
    public static final int circle2_drawable=0x7f02001a;
    public static final int circle3=0x7f02001b;
    public static final int circle3_drawable=0x7f02001c;
    public static final int current_date_background=0x7f02001d;
    public static final int current_date_select=0x7f02001e;
    public static final int day_rounded_bg=0x7f02001f;
    public static final int detail_package_bt=0x7f020020;
    /**
     * R$id.dialog is 0x7f0d0059, a view id and not this drawable. The names match, and at runtime
     * only the type byte, 0x02 against 0x0d, tells them apart.
     */
    public static final int dialog=0x7f020021;
    public static final int dialog_btn_bg=0x7f020022;
    public static final int green_additem_bg=0x7f020023;
    public static final int green_additem_bg_on_normal=0x7f020024;
    public static final int home_bg=0x7f020025;
    public static final int home_idol_bg=0x7f020026;
    public static final int home_n=0x7f020027;
    public static final int ic_add_alarm=0x7f020028;
    public static final int ic_add_schedule=0x7f020029;
    public static final int ic_empty=0x7f02002a;
    public static final int ic_error=0x7f02002b;
    public static final int ic_launcher=0x7f02002c;
    public static final int ic_stub=0x7f02002d;
    public static final int ic_widget_analog_clock=0x7f02002e;
    public static final int icon=0x7f02002f;
    public static final int idol_bg=0x7f020030;
    public static final int idol_infor_rounded_bg=0x7f020031;
    public static final int idol_package_rounded_bg=0x7f020032;
    public static final int layer_shadow_4=0x7f020033;
    public static final int layout_background_timer_popup=0x7f020034;
    public static final int left=0x7f020035;
    public static final int left_shadow=0x7f020036;
    public static final int loading_icon=0x7f020037;
    public static final int m_y_bg=0x7f020038;
    public static final int menu_bg=0x7f020039;
    public static final int miniprogressbar=0x7f02003a;
    public static final int miniprogressbar_bar=0x7f02003b;
    public static final int miniprogressbar_bg=0x7f02003c;
    public static final int miniprogressbar_pattern=0x7f02003d;
    public static final int off=0x7f02003e;
    public static final int on=0x7f02003f;
    public static final int orange_rounded_bt=0x7f020040;
    public static final int paid_package_bt=0x7f020041;
    public static final int play_a=0x7f020042;
    public static final int play_n=0x7f020043;
    public static final int popup_landing_bg=0x7f020044;
    public static final int progressbar=0x7f020045;
    public static final int progressbar_bar=0x7f020046;
    public static final int progressbar_bg=0x7f020047;
    public static final int progressbar_pattern=0x7f020048;
    public static final int reset_timer_button_selector=0x7f020049;
    public static final int reset_timer_normal_rounded_bg=0x7f02004a;
    public static final int reset_timer_selected_rounded_bg=0x7f02004b;
    public static final int right=0x7f02004c;
    public static final int right_shadow=0x7f02004d;
    public static final int rounded_alarm=0x7f02004e;
    public static final int rounded_reminder=0x7f02004f;
    public static final int rounded_selected_tab_bg=0x7f020050;
    public static final int rounder_button=0x7f020051;
    public static final int save_a=0x7f020052;
    public static final int save_n=0x7f020053;
    public static final int schedule_n=0x7f020054;
    public static final int schedule_nn=0x7f020055;
    public static final int selected_idol_infor_rounded_bg=0x7f020056;
    public static final int selector_item=0x7f020057;
    public static final int selector_item_listview=0x7f020058;
    public static final int selector_twitter_item_listview=0x7f020059;
    public static final int setting_n=0x7f02005a;
    public static final int slider_back=0x7f02005b;
    public static final int slider_nosnap=0x7f02005c;
    /**
     * R$layout.splash (0x7f03003c) shares this name, and using one in place of the other still
     * compiles because both are plain ints.
     */
    public static final int splash=0x7f02005d;
    public static final int start_timer_button_selector=0x7f02005e;
    public static final int start_timer_normal_rounded_bg=0x7f02005f;
    public static final int start_timer_selected_rounded_bg=0x7f020060;
    public static final int stat_notify_alarm=0x7f020061;
    public static final int stop_a=0x7f020062;
    public static final int stop_n=0x7f020063;
    public static final int tab_idol_selector=0x7f020064;
    public static final int timer_n=0x7f020065;
    public static final int title_bg=0x7f020066;
    public static final int twitter_feed_rounded_bg=0x7f020067;
    public static final int twitter_feed_selected_rounded_bg=0x7f020068;
    public static final int twitter_thumbnail=0x7f020069;
    public static final int week_option_button_selector=0x7f02006a;
    public static final int weekday_option_front=0x7f02006b;
    public static final int weekday_option_front_selected=0x7f02006c;
    public static final int weekday_option_middle=0x7f02006d;
    public static final int weekday_option_middle_selected=0x7f02006e;
    public static final int weekday_option_rear=0x7f02006f;
    public static final int weekday_option_rear_selected=0x7f020070;
    public static final int weekday_option_second_front=0x7f020071;
    public static final int weekday_option_second_front_selected=0x7f020072;
    public static final int wheel_bg=0x7f020073;
    public static final int wheel_val=0x7f020074;
    public static final int white_rounded_bt=0x7f020075;
    public static final int white_rounded_bt_package_detail=0x7f020076;
    public static final int woody_menu_selector=0x7f020077;
    /**
     * This is the last entry: 0x78 is 120, so the 121 names fill entries 0 through 120 with none
     * skipped.
     */
    public static final int woody_menu_selector_left=0x7f020078;
}
