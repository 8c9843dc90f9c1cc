/*
 * Holds named int dimension constants. Being static final, they are copied into callers at compile
 * time.
 */
package com.lorritia.resource;

public final class Dimen {
	public static final int activity_horizontal_margin = 2131165210;
	public static final int activity_vertical_margin = 2131165211;
	public static final int listView_item_height = 2131165213;
	public static final int listview_dividerHeight = 2131165214;
	public static final int swiplist_right_width = 2131165212;
	public static final int textView_textSize = 2131165215;
}
