package com.welnovan.games.leek.factory.tycoon;

/**
 * Color resource IDs. Each value packs three fields: the top byte is the package (0x7f for this
 * app), the next byte the resource type (0x06 here), and the low 16 bits the entry index. Example:
 * 0x7f06004a splits into package 0x7f, type 0x06, entry 0x004a, which is entry 74.
 */
public final class R$color {
    /**
     * Entries are numbered consecutively in the names' sort order, from 0x48 for mbridge_black to
     * 0x81 for mbridge_white, 58 in all. These are static final int constants, so javac copies
     * each value into every class that reads it. Code compiled against an older copy keeps the old
     * numbers until it is rebuilt.
     */
    public static final int mbridge_black = 0x7f060048;
    public static final int mbridge_black_66 = 0x7f060049;
    public static final int mbridge_black_alpha_50 = 0x7f06004a;
    public static final int mbridge_cm_feedback_dialog_chice_bg_pressed = 0x7f06004b;
    public static final int mbridge_cm_feedback_rb_text_color_color_list = 0x7f06004c;
    public static final int mbridge_color_999999 = 0x7f06004d;
    public static final int mbridge_color_cc000000 = 0x7f06004e;
    public static final int mbridge_common_white = 0x7f06004f;
    public static final int mbridge_cpb_blue = 0x7f060050;
    public static final int mbridge_cpb_blue_dark = 0x7f060051;
    public static final int mbridge_cpb_green = 0x7f060052;
    public static final int mbridge_cpb_green_dark = 0x7f060053;
    public static final int mbridge_cpb_grey = 0x7f060054;
    public static final int mbridge_cpb_red = 0x7f060055;
    public static final int mbridge_cpb_red_dark = 0x7f060056;
    public static final int mbridge_cpb_white = 0x7f060057;
    public static final int mbridge_dd_grey = 0x7f060058;
    public static final int mbridge_ee_grey = 0x7f060059;
    public static final int mbridge_interstitial_black = 0x7f06005a;
    public static final int mbridge_interstitial_white = 0x7f06005b;
    public static final int mbridge_more_offer_list_bg = 0x7f06005c;
    public static final int mbridge_nativex_cta_txt_nor = 0x7f06005d;
    public static final int mbridge_nativex_cta_txt_pre = 0x7f06005e;
    public static final int mbridge_nativex_land_cta_bg_nor = 0x7f06005f;
    public static final int mbridge_nativex_por_cta_bg_nor = 0x7f060060;
    public static final int mbridge_nativex_por_cta_bg_pre = 0x7f060061;
    public static final int mbridge_nativex_sound_bg = 0x7f060062;
    public static final int mbridge_purple_200 = 0x7f060063;
    public static final int mbridge_purple_500 = 0x7f060064;
    public static final int mbridge_purple_700 = 0x7f060065;
    public static final int mbridge_reward_black = 0x7f060066;
    public static final int mbridge_reward_cta_bg = 0x7f060067;
    public static final int mbridge_reward_desc_textcolor = 0x7f060068;
    public static final int mbridge_reward_endcard_hor_bg = 0x7f060069;
    public static final int mbridge_reward_endcard_land_bg = 0x7f06006a;
    public static final int mbridge_reward_endcard_line_bg = 0x7f06006b;
    public static final int mbridge_reward_endcard_vast_bg = 0x7f06006c;
    public static final int mbridge_reward_kiloo_background = 0x7f06006d;
    public static final int mbridge_reward_layer_text_bg = 0x7f06006e;
    public static final int mbridge_reward_minicard_bg = 0x7f06006f;
    public static final int mbridge_reward_six_black_transparent = 0x7f060070;
    public static final int mbridge_reward_six_black_transparent1 = 0x7f060071;
    public static final int mbridge_reward_six_black_transparent2 = 0x7f060072;
    public static final int mbridge_reward_title_textcolor = 0x7f060073;
    public static final int mbridge_reward_white = 0x7f060074;
    public static final int mbridge_teal_200 = 0x7f060075;
    public static final int mbridge_teal_700 = 0x7f060076;
    public static final int mbridge_video_common_alertview_bg = 0x7f060077;
    public static final int mbridge_video_common_alertview_cancel_button_bg_default = 0x7f060078;
    public static final int mbridge_video_common_alertview_cancel_button_bg_pressed = 0x7f060079;
    public static final int mbridge_video_common_alertview_cancel_button_textcolor = 0x7f06007a;
    public static final int mbridge_video_common_alertview_confirm_button_bg_default = 0x7f06007b;
    public static final int mbridge_video_common_alertview_confirm_button_bg_pressed = 0x7f06007c;
    public static final int mbridge_video_common_alertview_confirm_button_textcolor = 0x7f06007d;
    public static final int mbridge_video_common_alertview_content_textcolor = 0x7f06007e;
    public static final int mbridge_video_common_alertview_feedback_rb_bg = 0x7f06007f;
    public static final int mbridge_video_common_alertview_title_textcolor = 0x7f060080;
    public static final int mbridge_white = 0x7f060081;

    /**
     * Private constructor, because the class only holds constants and is never instantiated.
     */
    private R$color() {
    }
}
