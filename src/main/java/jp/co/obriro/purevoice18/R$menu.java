package jp.co.obriro.purevoice18;

/**
 * Menu ids use type 0x0c, entries 0 to 2.
 */
public final class R$menu {
    public static final int context_menu=0x7f0c0000;
    public static final int main_menu=0x7f0c0001;
    public static final int plan_context_menu=0x7f0c0002;
}
