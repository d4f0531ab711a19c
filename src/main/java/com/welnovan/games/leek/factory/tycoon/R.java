package com.welnovan.games.leek.factory.tycoon;

public final class R {
    private R() {
    }

    /**
     * Animation resource IDs with type byte 0x01; javac inlines these constants into callers.
     */
    public static final class anim {
        public static final int mbridge_reward_activity_open = 0x7f010001;
        public static final int mbridge_reward_activity_stay = 0x7f010002;

        private anim() {
        }
    }

    /**
     * Declares no animator resources; the private constructor prevents any instance.
     */
    public static final class animator {
        private animator() {
        }
    }

    /**
     * Declares no array resources; the private constructor prevents any instance.
     */
    public static final class array {
        private array() {
        }
    }

    /**
     * Attribute resource IDs, type byte 0x04; entries 0x43 to 0x48 run consecutively in name order.
     */
    public static final class attr {
        public static final int mbridge_click = 0x7f040043;
        public static final int mbridge_data = 0x7f040044;
        public static final int mbridge_effect = 0x7f040045;
        public static final int mbridge_effect_strategy = 0x7f040046;
        public static final int mbridge_report = 0x7f040047;
        public static final int mbridge_strategy = 0x7f040048;

        private attr() {
        }
    }

    /**
     * Declares no boolean resources; the private constructor prevents any instance.
     */
    public static final class bool {
        private bool() {
        }
    }

    /**
     * Color resource IDs. Each value packs three fields: the top byte is the package (0x7f for this
     * app), the next byte the resource type (0x06 here), and the low 16 bits the entry index. Example:
     * 0x7f06004a splits into package 0x7f, type 0x06, entry 0x004a, which is entry 74.
     */
    public static final class color {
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
        private color() {
        }
    }

    /**
     * Dimension resource IDs, type byte 0x07. Entries 0x65 through 0x6f are consecutive, eleven in
     * all, in name order.
     */
    public static final class dimen {
        public static final int mbridge_video_common_alertview_bg_padding = 0x7f070065;
        public static final int mbridge_video_common_alertview_button_height = 0x7f070066;
        public static final int mbridge_video_common_alertview_button_margintop = 0x7f070067;
        public static final int mbridge_video_common_alertview_button_radius = 0x7f070068;
        public static final int mbridge_video_common_alertview_button_textsize = 0x7f070069;
        public static final int mbridge_video_common_alertview_button_width = 0x7f07006a;
        public static final int mbridge_video_common_alertview_content_margintop = 0x7f07006b;
        public static final int mbridge_video_common_alertview_content_size = 0x7f07006c;
        public static final int mbridge_video_common_alertview_contentview_maxwidth = 0x7f07006d;
        public static final int mbridge_video_common_alertview_contentview_minwidth = 0x7f07006e;
        public static final int mbridge_video_common_alertview_title_size = 0x7f07006f;

        /**
         * Private so this holder of constants cannot be instantiated.
         */
        private dimen() {
        }
    }

    /**
     * Drawable resource IDs, type byte 0x08. Example: 0x7f0800c3 is package 0x7f, type 0x08, entry
     * 0x00c3. The entries run without gaps from 0xc3 to 0x148, 134 in all.
     */
    public static final class drawable {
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
        public static final int pn_notification_icon = 0x7f080149;

        /**
         * Private constructor, because the class only holds constants.
         */
        private drawable() {
        }
    }

    /**
     * Declares no font resources; the private constructor prevents any instance.
     */
    public static final class font {
        private font() {
        }
    }

    /**
     * View ID resources, type byte 0x0a, passed to findViewById and similar calls. They run without
     * gaps from 0x7f0a00ce to 0x7f0a016c, 159 entries in all.
     */
    public static final class id {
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
        private id() {
        }
    }

    /**
     * Declares no integer resources; the private constructor prevents any instance.
     */
    public static final class integer {
        private integer() {
        }
    }

    /**
     * Layout resource IDs, type byte 0x0c, used when inflating views. There are 38 consecutive
     * entries, from 0x29 to 0x4e.
     */
    public static final class layout {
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
        private layout() {
        }
    }

    /**
     * Declares no menu resources; the private constructor prevents any instance.
     */
    public static final class menu {
        private menu() {
        }
    }

    /**
     * Declares no mipmap resources; the private constructor prevents any instance.
     */
    public static final class mipmap {
        private mipmap() {
        }
    }

    /**
     * Declares no plurals resources; the private constructor prevents any instance.
     */
    public static final class plurals {
        private plurals() {
        }
    }

    /**
     * Declares no raw resources; the private constructor prevents any instance.
     */
    public static final class raw {
        private raw() {
        }
    }

    /**
     * String resource IDs, type byte 0x11, resolved through getString at runtime. There are 22
     * consecutive entries, from 0x85 to 0x9a, in name order.
     */
    public static final class string {
        public static final int mbridge_cm_feedback_btn_text = 0x7f110085;
        public static final int mbridge_cm_feedback_dialog_close_close = 0x7f110086;
        public static final int mbridge_cm_feedback_dialog_close_submit = 0x7f110087;
        public static final int mbridge_cm_feedback_dialog_content_fraud = 0x7f110088;
        public static final int mbridge_cm_feedback_dialog_content_misleading = 0x7f110089;
        public static final int mbridge_cm_feedback_dialog_content_not_play = 0x7f11008a;
        public static final int mbridge_cm_feedback_dialog_content_other = 0x7f11008b;
        public static final int mbridge_cm_feedback_dialog_content_por_violence = 0x7f11008c;
        public static final int mbridge_cm_feedback_dialog_content_sound_problems = 0x7f11008d;
        public static final int mbridge_cm_feedback_dialog_privacy_des = 0x7f11008e;
        public static final int mbridge_cm_feedback_dialog_submit_notice = 0x7f11008f;
        public static final int mbridge_cm_feedback_dialog_title = 0x7f110090;
        public static final int mbridge_reward_appdesc = 0x7f110091;
        public static final int mbridge_reward_apptitle = 0x7f110092;
        public static final int mbridge_reward_clickable_cta_btntext = 0x7f110093;
        public static final int mbridge_reward_endcard_ad = 0x7f110094;
        public static final int mbridge_reward_endcard_vast_notice = 0x7f110095;
        public static final int mbridge_reward_heat_count_unit = 0x7f110096;
        public static final int mbridge_reward_install = 0x7f110097;
        public static final int mbridge_reward_video_view_reward_time_complete = 0x7f110098;
        public static final int mbridge_reward_video_view_reward_time_left = 0x7f110099;
        public static final int mbridge_reward_viewed_text_str = 0x7f11009a;

        /**
         * Private constructor, because the class only holds constants.
         */
        private string() {
        }
    }

    /**
     * Style and theme IDs, type byte 0x12. There are four consecutive entries, from 0x5b to 0x5e.
     */
    public static final class style {
        public static final int mbridge_common_activity_style = 0x7f12005b;
        public static final int mbridge_reward_theme = 0x7f12005c;
        public static final int mbridge_transparent_common_activity_style = 0x7f12005d;
        public static final int mbridge_transparent_theme = 0x7f12005e;

        private style() {
        }
    }

    /**
     * Each array lists attribute IDs in ascending numeric order, as obtainStyledAttributes expects.
     * The TypedArray it returns is indexed by position in the array. IDs beginning 0x0101 are
     * framework attributes and those beginning 0x7f04 belong to this app, so framework entries always
     * come first. Unlike the int constants, array fields are not inlined and are read at runtime.
     */
    public static final class styleable {
        public static final int[] attrIdGroup1 = new int[]{0x7f040000, 0x7f040001, 0x7f040002};
        public static final int[] attrIdGroup10 = new int[]{0x7f040035, 0x7f040036, 0x7f040037, 0x7f040038, 0x7f040039, 0x7f04003a, 0x7f04003b};
        /**
         * Here index 0 is framework attribute 0x01010532 and index 5 is the first app attribute,
         * 0x7f040034. Inserting an ID shifts every later index.
         */
        public static final int[] attrIdGroup11 = new int[]{0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f040034, 0x7f04003c, 0x7f04003d, 0x7f04003e, 0x7f040051};
        public static final int[] attrIdGroup12 = new int[]{0x01010003, 0x010100d0, 0x010100d1};
        /**
         * This holds attrIdGroup12 without 0x010100d0, so 0x010100d1 sits at index 1 here but at index
         * 2 in attrIdGroup12.
         */
        public static final int[] attrIdGroup13 = new int[]{0x01010003, 0x010100d1};
        public static final int[] attrIdGroup14 = new int[]{0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3, 0x010101a4, 0x01010201, 0x0101020b, 0x01010510, 0x01010511, 0x01010512, 0x01010513};
        public static final int[] attrIdGroup15 = new int[]{0x010101a5, 0x01010514};
        public static final int[] attrIdGroup16 = new int[]{0x7f04002c, 0x7f04003f, 0x7f040040};
        public static final int[] attrIdGroup17 = new int[]{0x010100c4, 0x010100eb, 0x010100f1, 0x7f04002f, 0x7f040030, 0x7f040031, 0x7f040032, 0x7f040033, 0x7f040042, 0x7f04004c, 0x7f04004f, 0x7f040050};
        /**
         * A one-entry group, so its only index is 0.
         */
        public static final int[] attrIdGroup18 = new int[]{0x7f04002e};
        public static final int[] attrIdGroup19 = new int[]{0x7f04002b, 0x7f04002d, 0x7f04004d};
        public static final int[] attrIdGroup2 = new int[]{0x7f040014};
        public static final int[] attrIdGroup3 = new int[]{0x7f040003, 0x7f040004, 0x7f040008, 0x7f040009, 0x7f04000a, 0x7f040010, 0x7f040011, 0x7f040015, 0x7f040016, 0x7f040017, 0x7f040018, 0x7f040019, 0x7f040026, 0x7f040027};
        public static final int[] attrIdGroup4 = new int[]{0x7f040003, 0x7f040004, 0x7f040008, 0x7f040009, 0x7f04000a, 0x7f04000b, 0x7f040010, 0x7f040011, 0x7f040013, 0x7f040015, 0x7f040016, 0x7f040017, 0x7f040018, 0x7f040019, 0x7f04001b, 0x7f04001c, 0x7f04001d, 0x7f04001e, 0x7f04001f, 0x7f040021, 0x7f040025, 0x7f040026, 0x7f040027};
        public static final int[] attrIdGroup5 = new int[]{0x7f040003, 0x7f040004, 0x7f040006, 0x7f040009, 0x7f04000a, 0x7f04000b, 0x7f04000c, 0x7f04000d, 0x7f04000e, 0x7f04000f, 0x7f040010, 0x7f040011, 0x7f040012, 0x7f040013, 0x7f040014, 0x7f040015, 0x7f040016, 0x7f040017, 0x7f040018, 0x7f040019, 0x7f04001a, 0x7f04001f, 0x7f040021, 0x7f040023, 0x7f040024, 0x7f040025, 0x7f040026, 0x7f040027, 0x7f040028, 0x7f040029};
        public static final int[] attrIdGroup6 = new int[]{0x7f040003, 0x7f040004, 0x7f040005, 0x7f040008, 0x7f040009, 0x7f04000a, 0x7f04000b, 0x7f040010, 0x7f040011, 0x7f040013, 0x7f040015, 0x7f040016, 0x7f040017, 0x7f040018, 0x7f040019, 0x7f04001b, 0x7f04001c, 0x7f04001d, 0x7f04001e, 0x7f04001f, 0x7f040020, 0x7f040021, 0x7f040022, 0x7f040025, 0x7f040026, 0x7f040027};
        public static final int[] attrIdGroup7 = new int[]{0x7f040003, 0x7f040004, 0x7f040005, 0x7f040006, 0x7f040008, 0x7f040009, 0x7f04000a, 0x7f04000b, 0x7f04000c, 0x7f04000d, 0x7f04000e, 0x7f04000f, 0x7f040010, 0x7f040011, 0x7f040012, 0x7f040013, 0x7f040014, 0x7f040015, 0x7f040016, 0x7f040017, 0x7f040018, 0x7f040019, 0x7f04001a, 0x7f04001f, 0x7f040020, 0x7f040021, 0x7f040022, 0x7f040023, 0x7f040024, 0x7f040025, 0x7f040026, 0x7f040027, 0x7f040028, 0x7f040029};
        public static final int[] attrIdGroup8 = new int[]{0x7f04004a, 0x7f04004e};
        public static final int[] attrIdGroup9 = new int[]{0x010101a5, 0x0101031f, 0x01010647, 0x7f04002a, 0x7f040041};

        /**
         * Private constructor, because the class only holds arrays of attribute IDs.
         */
        private styleable() {
        }
    }

    /**
     * Declares no XML resources; the private constructor prevents any instance.
     */
    public static final class xml {
        private xml() {
        }
    }
}
