/*
 * Holds named int identifier constants, each with a distinct value, so a match on one cannot hit
 * another entry here. Callers copy these static final values at compile time and must be
 * recompiled if any value changes.
 */
package com.lorritia.resource;

public final class Id {
	public static final int btnRemove = 2131230759;
	public static final int btnRotate = 2131230761;
	public static final int btnScale = 2131230760;
	public static final int framelayout = 2131230755;
	public static final int imageView_effection = 2131230803;
	public static final int imageView_play_stop = 2131230802;
	public static final int leyiimageView = 2131230757;
	public static final int leyisrcImageview = 2131230758;
	public static final int leyitextView = 2131230756;
	public static final int relativeLayout_item_left = 2131230801;
	public static final int relativeLayout_item_right = 2131230805;
	public static final int swipeListView = 2131230774;
	public static final int textView_timeLength = 2131230804;
	public static final int textview_delete = 2131230806;
}
