/*
 * Fixed int ids of string resources; PromotionManager reads promotion_screen_type to tell phone
 * layouts from pad layouts.
 */
package com.lorritia.promotion;

public final class StringRes {
    public static final int promotion_screen_type = 2131099648;
    public static final int promotion_app_name = 2131099649;
    public static final int promotion_msg_google_play_download = 2131099650;
    public static final int promotion_walls_activity_title = 2131099651;
    public static final int promotion_bigad_activity_title = 2131099652;
    public static final int promotion_description = 2131099653;
}
