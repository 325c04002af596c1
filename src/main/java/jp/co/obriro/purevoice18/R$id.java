package jp.co.obriro.purevoice18;

/**
 * View ids use type 0x0d and cover entries 0x0000 to 0x00b4, 181 names with no gap. Unlike
 * drawables and layouts, the numbers do not follow the alphabetical order of the names: adView,
 * listed first, is entry 0x58 = 88, and container is entry 0. A lookup with one of these finds no
 * view unless the inflated layout gave that id to a view.
 */
public final class R$id {
    public static final int adView=0x7f0d0058;
    public static final int alarm_add_fragment=0x7f0d0002;
    public static final int alarm_cancel=0x7f0d008a;
    public static final int alarm_save=0x7f0d0089;
    public static final int alarm_tab_fragment=0x7f0d0015;
    public static final int alarms_list=0x7f0d0007;
    /**
     * This has the same name as R$layout.analog_appwidget (0x7f03000c) but is a different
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
     * This is also a layout name, R$layout.calendar_day_gridcell at 0x7f03000d, while this view id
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
     * This shares its name with R$drawable.dialog (0x7f020021); only the type byte 0x0d marks this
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
     * R$attr.title (0x7f010007) has the same name, but an attribute id and a view id are not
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
