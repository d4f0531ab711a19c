package com.welnovan.games.leek.factory.tycoon;

/**
 * Layout resource IDs, type byte 0x0c, used when inflating views. There are 38 consecutive
 * entries, from 0x29 to 0x4e.
 */
public final class R$layout {
    public static final int mbridge_bt_container = 0x7f0c0029;
    public static final int mbridge_cm_alertview = 0x7f0c002a;
    public static final int mbridge_cm_feedback_notice_layout = 0x7f0c002b;
    public static final int mbridge_cm_feedbackview = 0x7f0c002c;
    public static final int mbridge_cm_loading_layout = 0x7f0c002d;
    public static final int mbridge_interstitial_activity = 0x7f0c002e;
    public static final int mbridge_more_offer_activity = 0x7f0c002f;
    public static final int mbridge_nativex_fullbasescreen = 0x7f0c0030;
    public static final int mbridge_nativex_fullscreen_top = 0x7f0c0031;
    public static final int mbridge_nativex_mbmediaview = 0x7f0c0032;
    public static final int mbridge_nativex_playerview = 0x7f0c0033;
    public static final int mbridge_order_layout_item = 0x7f0c0034;
    public static final int mbridge_order_layout_list_landscape = 0x7f0c0035;
    public static final int mbridge_order_layout_list_portrait = 0x7f0c0036;
    public static final int mbridge_playercommon_player_view = 0x7f0c0037;
    public static final int mbridge_reward_activity_video_templete = 0x7f0c0038;
    public static final int mbridge_reward_activity_video_templete_transparent = 0x7f0c0039;
    public static final int mbridge_reward_clickable_cta = 0x7f0c003a;
    public static final int mbridge_reward_end_card_layout_landscape = 0x7f0c003b;
    public static final int mbridge_reward_end_card_layout_portrait = 0x7f0c003c;
    public static final int mbridge_reward_end_card_more_offer_item = 0x7f0c003d;
    public static final int mbridge_reward_endcard_h5 = 0x7f0c003e;
    public static final int mbridge_reward_endcard_native_half_landscape = 0x7f0c003f;
    public static final int mbridge_reward_endcard_native_half_portrait = 0x7f0c0040;
    public static final int mbridge_reward_endcard_native_hor = 0x7f0c0041;
    public static final int mbridge_reward_endcard_native_land = 0x7f0c0042;
    public static final int mbridge_reward_endcard_vast = 0x7f0c0043;
    /**
     * The numeric suffixes sort as text. The plain floor name comes first at 0x44, then floor_302,
     * floor_802 and floor_904, and floor_bottom last at 0x48, because digits sort before letters.
     */
    public static final int mbridge_reward_layer_floor = 0x7f0c0044;
    public static final int mbridge_reward_layer_floor_302 = 0x7f0c0045;
    public static final int mbridge_reward_layer_floor_802 = 0x7f0c0046;
    public static final int mbridge_reward_layer_floor_904 = 0x7f0c0047;
    public static final int mbridge_reward_layer_floor_bottom = 0x7f0c0048;
    public static final int mbridge_reward_more_offer_view = 0x7f0c0049;
    public static final int mbridge_reward_videoend_cover = 0x7f0c004a;
    public static final int mbridge_reward_videoview_item = 0x7f0c004b;
    public static final int mbridge_reward_view_tag_item = 0x7f0c004c;
    public static final int mbridge_same_choice_one_layout_landscape = 0x7f0c004d;
    public static final int mbridge_same_choice_one_layout_portrait = 0x7f0c004e;

    /**
     * Private constructor, because the class only holds constants.
     */
    private R$layout() {
    }
}
