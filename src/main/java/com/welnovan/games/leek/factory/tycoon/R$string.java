package com.welnovan.games.leek.factory.tycoon;

/**
 * String resource IDs, type byte 0x11, resolved through getString at runtime. There are 22
 * consecutive entries, from 0x85 to 0x9a, in name order.
 */
public final class R$string {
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
    private R$string() {
    }
}
