package com.welnovan.games.leek.factory.tycoon;

/**
 * Animation resource IDs with type byte 0x01; javac inlines these constants into callers.
 */
public final class R$anim {
    public static final int mbridge_reward_activity_open = 0x7f010001;
    public static final int mbridge_reward_activity_stay = 0x7f010002;

    private R$anim() {
    }
}
