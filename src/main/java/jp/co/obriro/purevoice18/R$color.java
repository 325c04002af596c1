package jp.co.obriro.purevoice18;

/**
 * Color ids use type 0x08 and run through entries 0x0000 to 0x0015, 22 in all. The values are
 * compile-time constants, so javac copies them into every class that reads them, and a change here
 * reaches those classes only once they are rebuilt.
 */
public final class R$color {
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
