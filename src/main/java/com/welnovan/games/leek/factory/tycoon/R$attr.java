package com.welnovan.games.leek.factory.tycoon;

/**
 * Attribute resource IDs, type byte 0x04; entries 0x43 to 0x48 run consecutively in name order.
 */
public final class R$attr {
    public static final int mbridge_click = 0x7f040043;
    public static final int mbridge_data = 0x7f040044;
    public static final int mbridge_effect = 0x7f040045;
    public static final int mbridge_effect_strategy = 0x7f040046;
    public static final int mbridge_report = 0x7f040047;
    public static final int mbridge_strategy = 0x7f040048;

    private R$attr() {
    }
}
