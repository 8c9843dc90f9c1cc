/*
 * Fixed int ids of the layout resources for the promotion screens. BigAdActivity passes
 * activity_bigad and WallActivity passes activity_walls to setContentView, and each value has to
 * equal the id of the layout packaged with the app for inflation to succeed.
 */
package com.lorritia.promotion;

public final class LayoutRes {
    public static final int activity_bigad = 2130903040;
    public static final int activity_walls = 2130903047;
    public static final int fragment_grid_1 = 2130903052;
    public static final int fragment_grid_2 = 2130903053;
    public static final int fragment_list_1 = 2130903054;
    public static final int fragment_list_2 = 2130903055;
    public static final int gridview_item_grid_1 = 2130903057;
    public static final int gridview_item_grid_2 = 2130903058;
    public static final int hlistview_item_screen_shot = 2130903059;
    public static final int layout_progress_dialog = 2130903062;
    public static final int layout_web_framelayout = 2130903063;
    public static final int listview_item_list_1 = 2130903064;
    public static final int listview_item_list_2 = 2130903065;
}
