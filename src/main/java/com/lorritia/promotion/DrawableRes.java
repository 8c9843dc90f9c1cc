/*
 * Fixed int ids of the drawables the promotion screens use; BigAdActivity takes its default, dark
 * icon and crack images from here as placeholder and error images.
 */
package com.lorritia.promotion;

public final class DrawableRes {
    public static final int btn_download = 2130837522;
    public static final int ly_promotion_btn_back = 2130837612;
    public static final int ly_promotion_img_crack = 2130837613;
    public static final int ly_promotion_img_default = 2130837614;
    public static final int ly_promotion_img_icon_default = 2130837615;
    public static final int ly_promotion_img_icon_default_dark = 2130837616;
    public static final int ly_promotion_img_icon_default_translate = 2130837617;
}
