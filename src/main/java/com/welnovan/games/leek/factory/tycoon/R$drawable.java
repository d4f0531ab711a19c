package com.welnovan.games.leek.factory.tycoon;

/**
 * Drawable resource IDs, type byte 0x08. Example: 0x7f0800c3 is package 0x7f, type 0x08, entry
 * 0x00c3. The entries run without gaps from 0xc3 to 0x148, 134 in all.
 */
public final class R$drawable {
    /**
     * IDs follow the sort order of the names. Adding, removing or renaming a drawable can
     * therefore renumber every entry after it, so these numbers must not be stored anywhere that
     * outlives a build.
     */
    public static final int mbridge_banner_close = 0x7f0800c3;
    public static final int mbridge_bottom_media_control = 0x7f0800c4;
    public static final int mbridge_cm_alertview_bg = 0x7f0800c5;
    public static final int mbridge_cm_alertview_cancel_bg = 0x7f0800c6;
    public static final int mbridge_cm_alertview_cancel_bg_nor = 0x7f0800c7;
    public static final int mbridge_cm_alertview_cancel_bg_pressed = 0x7f0800c8;
    public static final int mbridge_cm_alertview_confirm_bg = 0x7f0800c9;
    public static final int mbridge_cm_alertview_confirm_bg_nor = 0x7f0800ca;
    public static final int mbridge_cm_alertview_confirm_bg_pressed = 0x7f0800cb;
    public static final int mbridge_cm_backward = 0x7f0800cc;
    public static final int mbridge_cm_backward_disabled = 0x7f0800cd;
    public static final int mbridge_cm_backward_nor = 0x7f0800ce;
    public static final int mbridge_cm_backward_selected = 0x7f0800cf;
    public static final int mbridge_cm_btn_shake = 0x7f0800d0;
    public static final int mbridge_cm_circle_50black = 0x7f0800d1;
    public static final int mbridge_cm_end_animation = 0x7f0800d2;
    public static final int mbridge_cm_exits = 0x7f0800d3;
    public static final int mbridge_cm_exits_nor = 0x7f0800d4;
    public static final int mbridge_cm_exits_selected = 0x7f0800d5;
    public static final int mbridge_cm_feedback_btn_bg = 0x7f0800d6;
    public static final int mbridge_cm_feedback_choice_btn_bg = 0x7f0800d7;
    public static final int mbridge_cm_feedback_choice_btn_bg_nor = 0x7f0800d8;
    public static final int mbridge_cm_feedback_choice_btn_bg_pressed = 0x7f0800d9;
    public static final int mbridge_cm_feedback_dialog_view_bg = 0x7f0800da;
    public static final int mbridge_cm_feedback_dialog_view_btn_bg = 0x7f0800db;
    public static final int mbridge_cm_forward = 0x7f0800dc;
    public static final int mbridge_cm_forward_disabled = 0x7f0800dd;
    public static final int mbridge_cm_forward_nor = 0x7f0800de;
    public static final int mbridge_cm_forward_selected = 0x7f0800df;
    public static final int mbridge_cm_head = 0x7f0800e0;
    public static final int mbridge_cm_highlight = 0x7f0800e1;
    public static final int mbridge_cm_progress = 0x7f0800e2;
    public static final int mbridge_cm_progress_drawable = 0x7f0800e3;
    public static final int mbridge_cm_progress_icon = 0x7f0800e4;
    public static final int mbridge_cm_refresh = 0x7f0800e5;
    public static final int mbridge_cm_refresh_nor = 0x7f0800e6;
    public static final int mbridge_cm_refresh_selected = 0x7f0800e7;
    public static final int mbridge_cm_tail = 0x7f0800e8;
    public static final int mbridge_demo_star_nor = 0x7f0800e9;
    public static final int mbridge_demo_star_sel = 0x7f0800ea;
    public static final int mbridge_download_message_dialog_star_sel = 0x7f0800eb;
    /**
     * The name is used exactly as written, and its sort position fixes its ID at 0x7f0800ec,
     * directly after the star_sel entry.
     */
    public static final int mbridge_download_message_dilaog_star_nor = 0x7f0800ec;
    public static final int mbridge_finger_media_control = 0x7f0800ed;
    public static final int mbridge_icon_click_circle = 0x7f0800ee;
    public static final int mbridge_icon_click_hand = 0x7f0800ef;
    public static final int mbridge_icon_play_bg = 0x7f0800f0;
    public static final int mbridge_interstitial_close = 0x7f0800f1;
    public static final int mbridge_interstitial_over = 0x7f0800f2;
    public static final int mbridge_native_bg_loading_camera = 0x7f0800f3;
    public static final int mbridge_nativex_close = 0x7f0800f4;
    public static final int mbridge_nativex_cta_land_nor = 0x7f0800f5;
    public static final int mbridge_nativex_cta_land_pre = 0x7f0800f6;
    public static final int mbridge_nativex_cta_por_nor = 0x7f0800f7;
    public static final int mbridge_nativex_cta_por_pre = 0x7f0800f8;
    public static final int mbridge_nativex_full_land_close = 0x7f0800f9;
    public static final int mbridge_nativex_full_protial_close = 0x7f0800fa;
    public static final int mbridge_nativex_fullview_background = 0x7f0800fb;
    public static final int mbridge_nativex_pause = 0x7f0800fc;
    public static final int mbridge_nativex_play = 0x7f0800fd;
    public static final int mbridge_nativex_play_bg = 0x7f0800fe;
    public static final int mbridge_nativex_play_progress = 0x7f0800ff;
    /**
     * mbridge_nativex_sound1 through sound8 hold consecutive IDs 0x7f080100 to 0x7f080107 only
     * because their names sort next to each other. A new name sorting between them would break
     * that run.
     */
    public static final int mbridge_nativex_sound1 = 0x7f080100;
    public static final int mbridge_nativex_sound2 = 0x7f080101;
    public static final int mbridge_nativex_sound3 = 0x7f080102;
    public static final int mbridge_nativex_sound4 = 0x7f080103;
    public static final int mbridge_nativex_sound5 = 0x7f080104;
    public static final int mbridge_nativex_sound6 = 0x7f080105;
    public static final int mbridge_nativex_sound7 = 0x7f080106;
    public static final int mbridge_nativex_sound8 = 0x7f080107;
    public static final int mbridge_nativex_sound_animation = 0x7f080108;
    public static final int mbridge_nativex_sound_bg = 0x7f080109;
    public static final int mbridge_nativex_sound_close = 0x7f08010a;
    public static final int mbridge_nativex_sound_open = 0x7f08010b;
    public static final int mbridge_order_layout_list_bg = 0x7f08010c;
    public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 0x7f08010d;
    public static final int mbridge_reward_close = 0x7f08010e;
    public static final int mbridge_reward_close_ec = 0x7f08010f;
    public static final int mbridge_reward_end_close_shape_oval = 0x7f080110;
    public static final int mbridge_reward_end_land_shape = 0x7f080111;
    public static final int mbridge_reward_end_pager_logo = 0x7f080112;
    public static final int mbridge_reward_end_shape_oval = 0x7f080113;
    public static final int mbridge_reward_flag_cn = 0x7f080114;
    public static final int mbridge_reward_flag_en = 0x7f080115;
    public static final int mbridge_reward_more_offer_default_bg = 0x7f080116;
    public static final int mbridge_reward_notice = 0x7f080117;
    public static final int mbridge_reward_popview_close = 0x7f080118;
    public static final int mbridge_reward_shape_choice = 0x7f080119;
    public static final int mbridge_reward_shape_choice_rl = 0x7f08011a;
    public static final int mbridge_reward_shape_end_pager = 0x7f08011b;
    public static final int mbridge_reward_shape_mf_selector = 0x7f08011c;
    public static final int mbridge_reward_shape_mof_like_normal = 0x7f08011d;
    public static final int mbridge_reward_shape_mof_like_pressed = 0x7f08011e;
    public static final int mbridge_reward_shape_order = 0x7f08011f;
    public static final int mbridge_reward_shape_order_history = 0x7f080120;
    public static final int mbridge_reward_shape_progress = 0x7f080121;
    public static final int mbridge_reward_shape_videoend_buttonbg = 0x7f080122;
    public static final int mbridge_reward_sound_close = 0x7f080123;
    public static final int mbridge_reward_sound_open = 0x7f080124;
    public static final int mbridge_reward_two_title_arabia_land = 0x7f080125;
    public static final int mbridge_reward_two_title_arabia_por = 0x7f080126;
    public static final int mbridge_reward_two_title_en_land = 0x7f080127;
    public static final int mbridge_reward_two_title_en_por = 0x7f080128;
    public static final int mbridge_reward_two_title_france_land = 0x7f080129;
    public static final int mbridge_reward_two_title_france_por = 0x7f08012a;
    public static final int mbridge_reward_two_title_germany_land = 0x7f08012b;
    public static final int mbridge_reward_two_title_germany_por = 0x7f08012c;
    public static final int mbridge_reward_two_title_japan_land = 0x7f08012d;
    public static final int mbridge_reward_two_title_japan_por = 0x7f08012e;
    public static final int mbridge_reward_two_title_korea_land = 0x7f08012f;
    public static final int mbridge_reward_two_title_korea_por = 0x7f080130;
    public static final int mbridge_reward_two_title_russian_land = 0x7f080131;
    public static final int mbridge_reward_two_title_russian_por = 0x7f080132;
    public static final int mbridge_reward_two_title_zh = 0x7f080133;
    public static final int mbridge_reward_two_title_zh_trad = 0x7f080134;
    public static final int mbridge_reward_user = 0x7f080135;
    public static final int mbridge_reward_vast_end_close = 0x7f080136;
    public static final int mbridge_reward_vast_end_ok = 0x7f080137;
    public static final int mbridge_reward_video_icon = 0x7f080138;
    public static final int mbridge_reward_video_progress_bg = 0x7f080139;
    public static final int mbridge_reward_video_progressbar_bg = 0x7f08013a;
    public static final int mbridge_reward_video_time_count_num_bg = 0x7f08013b;
    public static final int mbridge_shape_btn = 0x7f08013c;
    public static final int mbridge_shape_line = 0x7f08013d;
    public static final int mbridge_shape_splash_corners_14 = 0x7f08013e;
    public static final int mbridge_slide_hand = 0x7f08013f;
    public static final int mbridge_slide_rightarrow = 0x7f080140;
    public static final int mbridge_splash_button_bg_gray = 0x7f080141;
    public static final int mbridge_splash_button_bg_gray_55 = 0x7f080142;
    public static final int mbridge_splash_button_bg_green = 0x7f080143;
    public static final int mbridge_splash_close_bg = 0x7f080144;
    public static final int mbridge_splash_notice = 0x7f080145;
    public static final int mbridge_video_common_full_star = 0x7f080146;
    public static final int mbridge_video_common_full_while_star = 0x7f080147;
    public static final int mbridge_video_common_half_star = 0x7f080148;

    /**
     * Private constructor, because the class only holds constants.
     */
    private R$drawable() {
    }
}
