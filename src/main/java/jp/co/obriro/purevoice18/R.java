package jp.co.obriro.purevoice18;

public final class R {

    /**
     * Attribute ids use type 0x01. This title and R.id.title are separate ints, and both compile
     * wherever an int is expected.
     */
    public static final class attr {
        public static final int childHeight=0x7f010003;
        public static final int childWidth=0x7f010002;
        public static final int dial=0x7f010004;
        public static final int gif_enable=0x7f01000a;
        public static final int gif_name=0x7f010009;
        public static final int gif_path=0x7f010008;
        public static final int hand_hour=0x7f010005;
        public static final int hand_minute=0x7f010006;
        public static final int labelerClass=0x7f010000;
        public static final int labelerFormat=0x7f010001;
        public static final int title=0x7f010007;
    }

    /**
     * Drawable ids use type 0x02 and fill entries 0x0000 to 0x0078 in alphabetical order, 121 names
     * with no gap. As static final ints, javac inlines them into each class that uses them, and they
     * can serve as switch case labels. A value changed here reaches callers only after those callers
     * are recompiled as well.
     */
    public static final class drawable {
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
         * R.id.dialog is 0x7f0d0059, a view id and not this drawable. The names match, and at runtime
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
         * R.layout.splash (0x7f03003c) shares this name, and using one in place of the other still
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

    /**
     * Layout ids use type 0x03 and fill entries 0x0000 to 0x0045 in alphabetical order, 70 names with
     * no gap: ac_image_pager is 0 and week_repeat_dialog is 0x45 = 69. Because each value is inlined
     * by javac, removing a name here makes referencing source fail to compile, while classes already
     * compiled keep the old number.
     */
    public static final class layout {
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
         * This has the same name as R.id.calendar_day_gridcell (0x7f0d0031). This one is the layout,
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
         * R.drawable.splash (0x7f02005d) has the same name. Passing that one to setContentView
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

    /**
     * Raw resource ids use type 0x05, entries 0 and 1.
     */
    public static final class raw {
        public static final int in_call_alarm=0x7f050000;
        public static final int text=0x7f050001;
    }

    /**
     * Dimension ids use type 0x09 and run without gaps from 0x0000 to 0x0020, giving 33 entries. No
     * two names in one type may share an entry, so a new dimension needs an entry not already listed
     * here.
     */
    public static final class dimen {
        public static final int alarm_am_pm=0x7f090013;
        public static final int alarm_hr_margin=0x7f090016;
        public static final int alarm_item_bg=0x7f090011;
        public static final int alarm_label=0x7f090015;
        public static final int alarm_repeat_display=0x7f090014;
        public static final int alarm_time_display=0x7f090012;
        public static final int alarm_topbar_margin_top=0x7f090017;
        public static final int calendar_margin_buttom=0x7f09001a;
        public static final int calendar_margin_left_right=0x7f090018;
        public static final int calendar_spacing=0x7f090019;
        public static final int margin_right_alarm_feature_setting=0x7f090020;
        public static final int margin_right_setting=0x7f09001f;
        public static final int selected_tab_padding_bottom=0x7f090010;
        public static final int selected_tab_padding_left_right=0x7f09000e;
        public static final int selected_tab_padding_top=0x7f09000f;
        public static final int setting_height=0x7f09001b;
        public static final int setting_width=0x7f09001c;
        /**
         * This shares its name with R.integer.tabbar_height but has a different id, 0x7f090009 against
         * 0x7f0a0000. Passing one where the other is expected still compiles but resolves a different
         * resource.
         */
        public static final int tabbar_height=0x7f090009;
        public static final int tabbar_image_margin_top=0x7f09000d;
        public static final int tabbar_image_size=0x7f09000c;
        public static final int tabbar_title_font_size=0x7f09000a;
        public static final int tabbar_title_margin_bottom=0x7f09000b;
        public static final int textsize_format_date_home=0x7f09001d;
        public static final int textsize_format_setting=0x7f09001e;
        public static final int topbar_button_font_size=0x7f090005;
        public static final int topbar_button_margin=0x7f090008;
        public static final int topbar_height=0x7f090000;
        public static final int topbar_height_image_right=0x7f090001;
        public static final int topbar_height_image_right_alarm=0x7f090003;
        public static final int topbar_title_font_size=0x7f090006;
        public static final int topbar_title_left_right_margin=0x7f090007;
        public static final int topbar_width_image_right=0x7f090002;
        public static final int topbar_width_image_right_alarm=0x7f090004;
    }

    /**
     * Color ids use type 0x08 and run through entries 0x0000 to 0x0015, 22 in all. The values are
     * compile-time constants, so javac copies them into every class that reads them, and a change here
     * reaches those classes only once they are rebuilt.
     */
    public static final class color {
        public static final int ampm_off=0x7f080000;
        public static final int ampm_on=0x7f080001;
        public static final int black=0x7f080002;
        public static final int blue=0x7f080010;
        public static final int calendar_grey=0x7f080012;
        public static final int color_state=0x7f080015;
        public static final int gray=0x7f080013;
        public static final int light_gray=0x7f080014;
        public static final int ltbrown=0x7f08000f;
        public static final int ltgrey=0x7f080005;
        public static final int red=0x7f080004;
        public static final int selected_tab_bg=0x7f080011;
        public static final int tab_focus=0x7f080008;
        public static final int tab_normal=0x7f080006;
        public static final int tab_press=0x7f080007;
        public static final int tab_selected=0x7f080009;
        public static final int tab_woody_focus=0x7f08000b;
        public static final int tab_woody_press=0x7f08000a;
        public static final int tab_woody_selected=0x7f08000c;
        public static final int transparent=0x7f08000e;
        public static final int white=0x7f080003;
        public static final int woody_text=0x7f08000d;
    }

    /**
     * View ids use type 0x0d and cover entries 0x0000 to 0x00b4, 181 names with no gap. Unlike
     * drawables and layouts, the numbers do not follow the alphabetical order of the names: adView,
     * listed first, is entry 0x58 = 88, and container is entry 0. A lookup with one of these finds no
     * view unless the inflated layout gave that id to a view.
     */
    public static final class id {
        public static final int adView=0x7f0d0058;
        public static final int alarm_add_fragment=0x7f0d0002;
        public static final int alarm_cancel=0x7f0d008a;
        public static final int alarm_save=0x7f0d0089;
        public static final int alarm_tab_fragment=0x7f0d0015;
        public static final int alarms_list=0x7f0d0007;
        /**
         * This has the same name as R.layout.analog_appwidget (0x7f03000c) but is a different
         * resource: this one names a view, and the other names a layout to inflate.
         */
        public static final int analog_appwidget=0x7f0d002f;
        public static final int background_alarm=0x7f0d008b;
        public static final int base_layout=0x7f0d0009;
        public static final int btCancel=0x7f0d00ac;
        public static final int btDismiss=0x7f0d005c;
        public static final int btEveryDay=0x7f0d00a4;
        public static final int btOK=0x7f0d00ad;
        public static final int btPlayStop=0x7f0d0078;
        public static final int btSnooze=0x7f0d005b;
        public static final int btTopBarLeft=0x7f0d00a1;
        public static final int btTopBarRight=0x7f0d00a3;
        public static final int btTwitter=0x7f0d0054;
        public static final int btWeekDays=0x7f0d00a5;
        public static final int btWeekends=0x7f0d00a6;
        public static final int bt_buy_package=0x7f0d0041;
        public static final int bt_detail_package=0x7f0d007f;
        public static final int button_cancel_timer_dialog=0x7f0d002d;
        public static final int button_reset=0x7f0d0024;
        public static final int button_set_timer_dialog=0x7f0d002c;
        public static final int button_start_stop=0x7f0d0023;
        public static final int button_timer_dialog=0x7f0d002b;
        public static final int buy_feature=0x7f0d0049;
        public static final int calendar=0x7f0d0013;
        /**
         * This is also a layout name, R.layout.calendar_day_gridcell at 0x7f03000d, while this view id
         * is 0x7f0d0031. The two are not interchangeable.
         */
        public static final int calendar_day_gridcell=0x7f0d0031;
        public static final int cancel=0x7f0d003c;
        public static final int cbAlarm=0x7f0d0019;
        public static final int cbCheck=0x7f0d0086;
        public static final int cbSnooze=0x7f0d0076;
        public static final int cbVibration=0x7f0d0084;
        public static final int clock_layout=0x7f0d000a;
        public static final int confirm_cancel=0x7f0d0093;
        public static final int confirm_ok=0x7f0d0092;
        public static final int confirm_text=0x7f0d0091;
        public static final int container=0x7f0d0000;
        public static final int container_gridcell=0x7f0d0030;
        public static final int content=0x7f0d0081;
        public static final int currentMonth=0x7f0d0011;
        public static final int custom_list_view_row_radio_button=0x7f0d0039;
        public static final int custom_list_view_row_text_view=0x7f0d0038;
        public static final int date=0x7f0d0082;
        public static final int dateSliderButLayout=0x7f0d0043;
        public static final int dateSliderCancelButton=0x7f0d0045;
        public static final int dateSliderContainer=0x7f0d002e;
        public static final int dateSliderOkButton=0x7f0d0044;
        public static final int dateSliderTitleText=0x7f0d0046;
        public static final int date_display=0x7f0d0050;
        public static final int day=0x7f0d0088;
        public static final int day_container=0x7f0d0087;
        public static final int daysOfWeek=0x7f0d001a;
        public static final int defaultDateSelectButton=0x7f0d0094;
        public static final int delete_alarm=0x7f0d00b1;
        /**
         * This is the highest id entry, 0xb4 = 180, so entries 0 through 180 are all in use.
         */
        public static final int delete_alarm_reminder=0x7f0d00b4;
        /**
         * This shares its name with R.drawable.dialog (0x7f020021); only the type byte 0x0d marks this
         * one as a view id.
         */
        public static final int dialog=0x7f0d0059;
        public static final int dialog_twitter=0x7f0d005a;
        /**
         * Three near-identical names map to three ids: digitalClock is 0x16, digitalClock1 is 0x0c and
         * digital_clock is 0x4f. A lookup must use the one the layout declares.
         */
        public static final int digitalClock=0x7f0d0016;
        public static final int digitalClock1=0x7f0d000c;
        public static final int digital_clock=0x7f0d004f;
        /**
         * This is separate from btDismiss (0x5c), so a click check against one id never matches a view
         * that carries the other.
         */
        public static final int dismiss=0x7f0d0005;
        public static final int display_button_timer=0x7f0d0022;
        public static final int display_timer=0x7f0d001e;
        public static final int enable_alarm=0x7f0d00b0;
        public static final int gv_days=0x7f0d00ab;
        public static final int header_label=0x7f0d0036;
        public static final int header_time=0x7f0d0035;
        public static final int idol_infor_container=0x7f0d0079;
        public static final int idol_name=0x7f0d0026;
        public static final int idol_package_container=0x7f0d007d;
        public static final int idolname=0x7f0d0063;
        public static final int image=0x7f0d004c;
        public static final int image_container=0x7f0d003d;
        public static final int image_label=0x7f0d0067;
        public static final int img_background=0x7f0d004e;
        public static final int img_background_alarm=0x7f0d0006;
        public static final int img_background_schedule=0x7f0d000e;
        public static final int img_background_setting=0x7f0d008f;
        public static final int img_background_timer=0x7f0d001c;
        public static final int img_setting_background=0x7f0d005e;
        public static final int ivAlarm=0x7f0d0034;
        public static final int ivArrow=0x7f0d0062;
        public static final int ivIcon=0x7f0d009b;
        public static final int ivImage=0x7f0d0003;
        public static final int ivPlanIcon=0x7f0d006d;
        public static final int ivReminder=0x7f0d0033;
        public static final int label=0x7f0d001b;
        public static final int layoutTopbar=0x7f0d00a0;
        public static final int layout_checkbox=0x7f0d0018;
        public static final int layout_time_display=0x7f0d0051;
        public static final int loading=0x7f0d0008;
        public static final int lvPackage=0x7f0d009d;
        public static final int lvPlanInDay=0x7f0d0014;
        public static final int lvSound=0x7f0d0096;
        public static final int lvTalent=0x7f0d009c;
        public static final int lvTwitterFeed=0x7f0d0057;
        public static final int main_tab=0x7f0d004d;
        public static final int menu_add_alarm=0x7f0d00b2;
        public static final int menu_settings=0x7f0d00b3;
        public static final int mins=0x7f0d0029;
        public static final int mode_time=0x7f0d0053;
        public static final int next=0x7f0d004a;
        public static final int nextMonth=0x7f0d0012;
        public static final int num_events_per_day=0x7f0d0032;
        public static final int number=0x7f0d009e;
        public static final int option_days=0x7f0d00aa;
        public static final int option_none=0x7f0d00a8;
        public static final int option_weekdays=0x7f0d00a9;
        public static final int package_description=0x7f0d0042;
        public static final int package_image=0x7f0d003e;
        public static final int package_infor=0x7f0d007e;
        public static final int package_name=0x7f0d003f;
        public static final int package_price=0x7f0d0040;
        public static final int pager=0x7f0d0001;
        public static final int pattern=0x7f0d00af;
        public static final int preference_first_line=0x7f0d0037;
        public static final int prevMonth=0x7f0d0010;
        public static final int previous=0x7f0d004b;
        public static final int price=0x7f0d0048;
        public static final int progress=0x7f0d00ae;
        public static final int progress_bar=0x7f0d0099;
        public static final int progress_bar_message=0x7f0d009a;
        public static final int reminder_add_fragment=0x7f0d005f;
        public static final int scheduleContainer=0x7f0d000d;
        public static final int seconds=0x7f0d002a;
        public static final int section=0x7f0d0097;
        public static final int selectSoundImage=0x7f0d0025;
        public static final int selectedDateLabel=0x7f0d0095;
        public static final int set_alarm=0x7f0d008c;
        public static final int set_alarm_list=0x7f0d008d;
        public static final int setting_tab=0x7f0d0090;
        public static final int snooze=0x7f0d0004;
        public static final int sound_container=0x7f0d0069;
        public static final int sound_label=0x7f0d006a;
        public static final int sound_title=0x7f0d0027;
        public static final int soundtitle=0x7f0d0064;
        public static final int talent_description=0x7f0d007c;
        public static final int talent_image=0x7f0d0068;
        public static final int talent_kana_en=0x7f0d007b;
        public static final int talent_name=0x7f0d007a;
        public static final int talent_nick_name=0x7f0d0080;
        public static final int textView1=0x7f0d000b;
        public static final int textview_millis=0x7f0d0021;
        public static final int textview_minutes=0x7f0d001f;
        public static final int textview_seconds=0x7f0d0020;
        /**
         * timeDisplay (0x17) and time_display (0x52) are different ids despite their similar names.
         */
        public static final int timeDisplay=0x7f0d0017;
        public static final int time_display=0x7f0d0052;
        public static final int timer_popup_title=0x7f0d0028;
        public static final int timer_tab=0x7f0d001d;
        public static final int timer_title=0x7f0d008e;
        /**
         * R.attr.title (0x7f010007) has the same name, but an attribute id and a view id are not
         * interchangeable even though both are ints.
         */
        public static final int title=0x7f0d0047;
        public static final int title_setting_background=0x7f0d005d;
        public static final int tvDay=0x7f0d0085;
        public static final int tvImageSummary=0x7f0d0061;
        public static final int tvImageTitle=0x7f0d0060;
        public static final int tvLabelSummary=0x7f0d0066;
        public static final int tvLabelTitle=0x7f0d0065;
        public static final int tvMessage=0x7f0d003b;
        public static final int tvNoteSummary=0x7f0d006c;
        public static final int tvNoteTitle=0x7f0d006b;
        public static final int tvPlanTitle=0x7f0d006e;
        public static final int tvRepeatSummary=0x7f0d0070;
        public static final int tvRepeatTitle=0x7f0d006f;
        public static final int tvRingtoneSummary=0x7f0d0072;
        public static final int tvRingtoneTitle=0x7f0d0071;
        public static final int tvSetTimeSummary=0x7f0d0074;
        public static final int tvSetTimeTitle=0x7f0d0073;
        public static final int tvSnoozeTitle=0x7f0d0075;
        public static final int tvSoundTitle=0x7f0d0077;
        public static final int tvTitle=0x7f0d003a;
        public static final int tvTopBarTitle=0x7f0d00a2;
        public static final int tvVibrationTitle=0x7f0d0083;
        public static final int tv_package_name=0x7f0d0098;
        public static final int tv_talent_name=0x7f0d0055;
        public static final int tv_talent_nick_name=0x7f0d0056;
        public static final int unit=0x7f0d009f;
        public static final int weekRepeatOptions=0x7f0d00a7;
        public static final int y_m_containter=0x7f0d000f;
    }

    /**
     * Array resource ids: 0x7f is the app package, 0x0b the array type, and the low 16 bits the entry,
     * so array_day 0x7f0b0011 is entry 17. Each *_entries id is followed by its *_values id, one entry
     * apart.
     */
    public static final class array {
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

    /**
     * Integer ids use type 0x0a. This id is distinct from R.dimen.tabbar_height.
     */
    public static final class integer {
        public static final int tabbar_height=0x7f0a0000;
    }

    /**
     * Menu ids use type 0x0c, entries 0 to 2.
     */
    public static final class menu {
        public static final int context_menu=0x7f0c0000;
        public static final int main_menu=0x7f0c0001;
        public static final int plan_context_menu=0x7f0c0002;
    }
}
