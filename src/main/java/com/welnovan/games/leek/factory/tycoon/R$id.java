package com.welnovan.games.leek.factory.tycoon;

/**
 * View ID resources, type byte 0x0a, passed to findViewById and similar calls. They run without
 * gaps from 0x7f0a00ce to 0x7f0a016c, 159 entries in all.
 */
public final class R$id {
    /**
     * mbridgeAttached, mbridgeClicked and mbridgeDetached sort ahead of every mbridge_ name,
     * because uppercase letters come before the underscore in byte order. That is why they take
     * the lowest entries, 0xce to 0xd0.
     */
    public static final int mbridgeAttached = 0x7f0a00ce;
    public static final int mbridgeClicked = 0x7f0a00cf;
    public static final int mbridgeDetached = 0x7f0a00d0;
    /**
     * From here on the names share the mbridge_ prefix and are numbered in the order of what
     * follows it.
     */
    public static final int mbridge_animation_click_view = 0x7f0a00d1;
    public static final int mbridge_bottom_finger_bg = 0x7f0a00d2;
    public static final int mbridge_bottom_icon_iv = 0x7f0a00d3;
    public static final int mbridge_bottom_item_rl = 0x7f0a00d4;
    public static final int mbridge_bottom_iv = 0x7f0a00d5;
    public static final int mbridge_bottom_play_bg = 0x7f0a00d6;
    public static final int mbridge_bottom_ration = 0x7f0a00d7;
    public static final int mbridge_bottom_title_tv = 0x7f0a00d8;
    public static final int mbridge_bt_container = 0x7f0a00d9;
    public static final int mbridge_bt_container_root = 0x7f0a00da;
    public static final int mbridge_center_view = 0x7f0a00db;
    public static final int mbridge_choice_frl = 0x7f0a00dc;
    public static final int mbridge_choice_one_countdown_tv = 0x7f0a00dd;
    public static final int mbridge_cta_layout = 0x7f0a00de;
    public static final int mbridge_ec_layout_center = 0x7f0a00df;
    public static final int mbridge_ec_layout_top = 0x7f0a00e0;
    public static final int mbridge_full_animation_content = 0x7f0a00e1;
    public static final int mbridge_full_animation_player = 0x7f0a00e2;
    public static final int mbridge_full_iv_close = 0x7f0a00e3;
    public static final int mbridge_full_pb_loading = 0x7f0a00e4;
    public static final int mbridge_full_player_parent = 0x7f0a00e5;
    public static final int mbridge_full_rl_close = 0x7f0a00e6;
    public static final int mbridge_full_rl_playcontainer = 0x7f0a00e7;
    public static final int mbridge_full_tv_display_content = 0x7f0a00e8;
    public static final int mbridge_full_tv_display_description = 0x7f0a00e9;
    public static final int mbridge_full_tv_display_icon = 0x7f0a00ea;
    public static final int mbridge_full_tv_display_title = 0x7f0a00eb;
    public static final int mbridge_full_tv_feeds_star = 0x7f0a00ec;
    public static final int mbridge_full_tv_install = 0x7f0a00ed;
    public static final int mbridge_interstitial_iv_close = 0x7f0a00ee;
    public static final int mbridge_interstitial_pb = 0x7f0a00ef;
    public static final int mbridge_interstitial_wv = 0x7f0a00f0;
    public static final int mbridge_iv_adbanner = 0x7f0a00f1;
    public static final int mbridge_iv_adbanner_bg = 0x7f0a00f2;
    public static final int mbridge_iv_appicon = 0x7f0a00f3;
    public static final int mbridge_iv_close = 0x7f0a00f4;
    public static final int mbridge_iv_flag = 0x7f0a00f5;
    public static final int mbridge_iv_icon = 0x7f0a00f6;
    public static final int mbridge_iv_iconbg = 0x7f0a00f7;
    public static final int mbridge_iv_link = 0x7f0a00f8;
    public static final int mbridge_iv_logo = 0x7f0a00f9;
    public static final int mbridge_iv_pause = 0x7f0a00fa;
    public static final int mbridge_iv_play = 0x7f0a00fb;
    public static final int mbridge_iv_playend_pic = 0x7f0a00fc;
    public static final int mbridge_iv_sound = 0x7f0a00fd;
    public static final int mbridge_iv_sound_animation = 0x7f0a00fe;
    public static final int mbridge_iv_vastclose = 0x7f0a00ff;
    public static final int mbridge_iv_vastok = 0x7f0a0100;
    public static final int mbridge_layout_bottomLayout = 0x7f0a0101;
    public static final int mbridge_ll_loading = 0x7f0a0102;
    public static final int mbridge_ll_playerview_container = 0x7f0a0103;
    public static final int mbridge_lv_desc_tv = 0x7f0a0104;
    public static final int mbridge_lv_icon_iv = 0x7f0a0105;
    public static final int mbridge_lv_item_rl = 0x7f0a0106;
    public static final int mbridge_lv_iv = 0x7f0a0107;
    public static final int mbridge_lv_iv_bg = 0x7f0a0108;
    public static final int mbridge_lv_iv_burl = 0x7f0a0109;
    public static final int mbridge_lv_iv_cover = 0x7f0a010a;
    public static final int mbridge_lv_sv_starlevel = 0x7f0a010b;
    public static final int mbridge_lv_title_tv = 0x7f0a010c;
    public static final int mbridge_lv_tv_install = 0x7f0a010d;
    public static final int mbridge_more_offer_ll_item = 0x7f0a010e;
    public static final int mbridge_moreoffer_hls = 0x7f0a010f;
    public static final int mbridge_my_big_img = 0x7f0a0110;
    public static final int mbridge_native_ec_controller = 0x7f0a0111;
    public static final int mbridge_native_ec_layer_layout = 0x7f0a0112;
    public static final int mbridge_native_ec_layout = 0x7f0a0113;
    public static final int mbridge_native_endcard_feed_btn = 0x7f0a0114;
    public static final int mbridge_native_order_camp_controller = 0x7f0a0115;
    public static final int mbridge_native_order_camp_feed_btn = 0x7f0a0116;
    public static final int mbridge_native_pb = 0x7f0a0117;
    public static final int mbridge_native_rl_root = 0x7f0a0118;
    public static final int mbridge_nativex_webview_layout = 0x7f0a0119;
    public static final int mbridge_nativex_webview_layout_webview = 0x7f0a011a;
    public static final int mbridge_order_view_h_lv = 0x7f0a011b;
    public static final int mbridge_order_view_iv_close = 0x7f0a011c;
    public static final int mbridge_order_view_lv = 0x7f0a011d;
    public static final int mbridge_order_viewed_tv = 0x7f0a011e;
    public static final int mbridge_playercommon_ll_loading = 0x7f0a011f;
    public static final int mbridge_playercommon_ll_sur_container = 0x7f0a0120;
    public static final int mbridge_playercommon_rl_root = 0x7f0a0121;
    /**
     * A shorter prefix sorts first, so mbridge_progress (0x122) comes before mbridge_progressBar
     * (0x123), which comes before mbridge_progressBar1 (0x124).
     */
    public static final int mbridge_progress = 0x7f0a0122;
    public static final int mbridge_progressBar = 0x7f0a0123;
    public static final int mbridge_progressBar1 = 0x7f0a0124;
    public static final int mbridge_reward_bottom_widget = 0x7f0a0125;
    public static final int mbridge_reward_choice_one_like_iv = 0x7f0a0126;
    public static final int mbridge_reward_click_tv = 0x7f0a0127;
    public static final int mbridge_reward_cta_layout = 0x7f0a0128;
    public static final int mbridge_reward_desc_tv = 0x7f0a0129;
    public static final int mbridge_reward_end_card_item_iv = 0x7f0a012a;
    public static final int mbridge_reward_end_card_item_title_tv = 0x7f0a012b;
    public static final int mbridge_reward_end_card_like_tv = 0x7f0a012c;
    public static final int mbridge_reward_end_card_more_offer_rl = 0x7f0a012d;
    public static final int mbridge_reward_end_card_offer_title_rl = 0x7f0a012e;
    public static final int mbridge_reward_icon_riv = 0x7f0a012f;
    public static final int mbridge_reward_logo_iv = 0x7f0a0130;
    public static final int mbridge_reward_popview = 0x7f0a0131;
    public static final int mbridge_reward_root_container = 0x7f0a0132;
    public static final int mbridge_reward_segment_progressbar = 0x7f0a0133;
    public static final int mbridge_reward_stars_mllv = 0x7f0a0134;
    public static final int mbridge_reward_title_tv = 0x7f0a0135;
    public static final int mbridge_rl_content = 0x7f0a0136;
    public static final int mbridge_rl_mediaview_root = 0x7f0a0137;
    public static final int mbridge_rl_playing_close = 0x7f0a0138;
    public static final int mbridge_sound_switch = 0x7f0a0139;
    public static final int mbridge_sv_starlevel = 0x7f0a013a;
    public static final int mbridge_tag_icon = 0x7f0a013b;
    public static final int mbridge_tag_title = 0x7f0a013c;
    public static final int mbridge_temp_container = 0x7f0a013d;
    public static final int mbridge_textView = 0x7f0a013e;
    public static final int mbridge_text_layout = 0x7f0a013f;
    public static final int mbridge_textureview = 0x7f0a0140;
    public static final int mbridge_title_layout = 0x7f0a0141;
    public static final int mbridge_top_control = 0x7f0a0142;
    public static final int mbridge_top_finger_bg = 0x7f0a0143;
    public static final int mbridge_top_icon_iv = 0x7f0a0144;
    public static final int mbridge_top_item_rl = 0x7f0a0145;
    public static final int mbridge_top_iv = 0x7f0a0146;
    public static final int mbridge_top_play_bg = 0x7f0a0147;
    public static final int mbridge_top_ration = 0x7f0a0148;
    public static final int mbridge_top_title_tv = 0x7f0a0149;
    public static final int mbridge_tv_appdesc = 0x7f0a014a;
    public static final int mbridge_tv_apptitle = 0x7f0a014b;
    public static final int mbridge_tv_count = 0x7f0a014c;
    public static final int mbridge_tv_cta = 0x7f0a014d;
    public static final int mbridge_tv_desc = 0x7f0a014e;
    public static final int mbridge_tv_install = 0x7f0a014f;
    public static final int mbridge_tv_number = 0x7f0a0150;
    public static final int mbridge_tv_number_layout = 0x7f0a0151;
    public static final int mbridge_tv_reward_status = 0x7f0a0152;
    public static final int mbridge_tv_title = 0x7f0a0153;
    public static final int mbridge_tv_vasttag = 0x7f0a0154;
    public static final int mbridge_tv_vasttitle = 0x7f0a0155;
    public static final int mbridge_vec_btn = 0x7f0a0156;
    public static final int mbridge_vec_iv_close = 0x7f0a0157;
    public static final int mbridge_vec_iv_icon = 0x7f0a0158;
    public static final int mbridge_vec_tv_desc = 0x7f0a0159;
    public static final int mbridge_vec_tv_title = 0x7f0a015a;
    public static final int mbridge_vfpv = 0x7f0a015b;
    public static final int mbridge_vfpv_fl = 0x7f0a015c;
    public static final int mbridge_video_common_alertview_cancel_button = 0x7f0a015d;
    public static final int mbridge_video_common_alertview_confirm_button = 0x7f0a015e;
    public static final int mbridge_video_common_alertview_contentview = 0x7f0a015f;
    public static final int mbridge_video_common_alertview_contentview_scrollview = 0x7f0a0160;
    public static final int mbridge_video_common_alertview_private_action_button = 0x7f0a0161;
    public static final int mbridge_video_common_alertview_titleview = 0x7f0a0162;
    public static final int mbridge_video_progress_bar = 0x7f0a0163;
    public static final int mbridge_video_templete_container = 0x7f0a0164;
    public static final int mbridge_video_templete_progressbar = 0x7f0a0165;
    public static final int mbridge_video_templete_videoview = 0x7f0a0166;
    public static final int mbridge_video_templete_webview_parent = 0x7f0a0167;
    public static final int mbridge_videoview_bg = 0x7f0a0168;
    public static final int mbridge_view_cover = 0x7f0a0169;
    public static final int mbridge_viewgroup_ctaroot = 0x7f0a016a;
    public static final int mbridge_windwv_close = 0x7f0a016b;
    public static final int mbridge_windwv_content_rl = 0x7f0a016c;

    /**
     * Private constructor, because the class only holds constants.
     */
    private R$id() {
    }
}
