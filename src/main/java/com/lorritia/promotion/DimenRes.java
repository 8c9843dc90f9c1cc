/*
 * Holds fixed int ids of dimension resources for the promotion screens: margins, paddings, text
 * sizes, and list and grid spacing. A lookup through one of these ids works only while its value
 * equals the id of the matching resource packaged with the app.
 */
package com.lorritia.promotion;

public final class DimenRes {
    /**
     * Each value is a resource id, not a size in pixels; resolve it through the app's Resources to
     * get the actual dimension.
     */
    public static final int promotion_standard_margin = 2131165184;
    public static final int promotion_standard_padding = 2131165185;
    public static final int promotion_standard_small_margin = 2131165186;
    public static final int promotion_standard_small_padding = 2131165187;
    public static final int promotion_wall_item_padding = 2131165188;
    public static final int navigation_bar_height = 2131165189;
    public static final int navigation_bar_title_text_size = 2131165190;
    public static final int text_size_of_walls_activity_title = 2131165191;
    public static final int lv_padding_of_walls_activity = 2131165192;
    public static final int lv_spacing_of_walls_activity = 2131165193;
    public static final int text_size_of_bigad_activity_title = 2131165194;
    public static final int download_panel_height = 2131165195;
    public static final int download_panel_tv_app_name_text_size = 2131165196;
    public static final int description_title_text_size = 2131165197;
    public static final int description_content_text_size = 2131165198;
    public static final int layout_screen_shot_height = 2131165199;
    public static final int layout_screen_shot_margin_bottom = 2131165200;
    public static final int listview_item_height_of_wall = 2131165201;
    public static final int listview_content_margin_to_icon = 2131165202;
    public static final int listview_item_app_name_text_size = 2131165203;
    public static final int h_listview_divider_width = 2131165204;
    public static final int gv_spacing_of_walls_activity = 2131165205;
    public static final int gridview_vertical_spacing = 2131165206;
    public static final int gridview_item_horizontal_spacing = 2131165207;
    public static final int gridview_item_app_name_text_size_1 = 2131165208;
    public static final int gridview_item_app_name_text_size_2 = 2131165209;
}
