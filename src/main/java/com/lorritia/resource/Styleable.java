/*
 * Pairs an int array with six index constants into it.
 */
package com.lorritia.resource;

public final class Styleable {
	public static final int RoundedImageView_android_scaleType = 0x00000000;
	public static final int RoundedImageView_border_color = 0x00000003;
	public static final int RoundedImageView_border_width = 0x00000002;
	public static final int RoundedImageView_corner_radius = 0x00000001;
	public static final int RoundedImageView_mutate_background = 0x00000004;
	public static final int RoundedImageView_oval = 0x00000005;
	/**
	 * The constants above run from 0 to 5 and index this array, so its order must stay in step
	 * with them.
	 */
	public static final int[] RoundedImageView = {
			0x0101011d, 0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018
	};
}
