package com.welnovan.games.leek.factory.tycoon;

/**
 * Dimension resource IDs, type byte 0x07. Entries 0x65 through 0x6f are consecutive, eleven in
 * all, in name order.
 */
public final class R$dimen {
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
    private R$dimen() {
    }
}
