package jp.co.obriro.purevoice18;

/**
 * Raw resource ids use type 0x05, entries 0 and 1.
 */
public final class R$raw {
    public static final int in_call_alarm=0x7f050000;
    public static final int text=0x7f050001;
}
