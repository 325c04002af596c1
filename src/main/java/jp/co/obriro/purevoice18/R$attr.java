package jp.co.obriro.purevoice18;

/**
 * Attribute ids use type 0x01. This title and R$id.title are separate ints, and both compile
 * wherever an int is expected.
 */
public final class R$attr {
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
