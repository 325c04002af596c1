package jp.co.obriro.purevoice18;

/**
 * Integer ids use type 0x0a. This id is distinct from R$dimen.tabbar_height.
 */
public final class R$integer {
    public static final int tabbar_height=0x7f0a0000;
}
