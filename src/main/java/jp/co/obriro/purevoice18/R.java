package jp.co.obriro.purevoice18;

public final class R {
}
