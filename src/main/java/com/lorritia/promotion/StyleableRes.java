/*
 * Attribute ids for WebFrameLayout, with the position of each attribute within that array: height
 * ratio 0, width ratio 1, reference point 2.
 */
package com.lorritia.promotion;

public final class StyleableRes {

	public static final int[] WebFrameLayout = new int[] {
			0x7f010000, 0x7f010001, 0x7f010002 };
	public static final int WebFrameLayout_height_ratio = 0;
	public static final int WebFrameLayout_reference_point = 2;
	public static final int WebFrameLayout_width_ratio = 1;
}
