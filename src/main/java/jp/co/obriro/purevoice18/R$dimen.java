package jp.co.obriro.purevoice18;

/**
 * Dimension ids use type 0x09 and run without gaps from 0x0000 to 0x0020, giving 33 entries. No
 * two names in one type may share an entry, so a new dimension needs an entry not already listed
 * here.
 */
public final class R$dimen {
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
     * This shares its name with R$integer.tabbar_height but has a different id, 0x7f090009 against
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
