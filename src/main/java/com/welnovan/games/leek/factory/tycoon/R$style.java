package com.welnovan.games.leek.factory.tycoon;

/**
 * Style and theme IDs, type byte 0x12. There are four consecutive entries, from 0x5b to 0x5e.
 */
public final class R$style {
    public static final int mbridge_common_activity_style = 0x7f12005b;
    public static final int mbridge_reward_theme = 0x7f12005c;
    public static final int mbridge_transparent_common_activity_style = 0x7f12005d;
    public static final int mbridge_transparent_theme = 0x7f12005e;

    private R$style() {
    }
}
