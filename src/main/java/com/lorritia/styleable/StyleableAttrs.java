/*
 * Pairs five public int arrays with named int constants that give positions in them. Each
 * constant's prefix names the array it indexes, so MapAttrs_cameraBearing = 1 selects the second
 * entry of MapAttrs. Each array must be long enough for its largest index: AdsAttrs and
 * WebFrameLayout have 3 entries, SwitchButton 5, RoundedImageView 6, and MapAttrs 14 for indexes 0
 * to 13.
 */
package com.lorritia.styleable;

public final class StyleableAttrs {
    public static final int[] AdsAttrs;
    public static final int AdsAttrs_adSize = 0;
    public static final int AdsAttrs_adSizes = 1;
    public static final int AdsAttrs_adUnitId = 2;

    public static final int[] MapAttrs;
    /**
     * The constants are listed by name, not by position; MapAttrs_mapType is index 0 even though
     * it is declared later.
     */
    public static final int MapAttrs_cameraBearing = 1;
    public static final int MapAttrs_cameraTargetLat = 2;
    public static final int MapAttrs_cameraTargetLng = 3;
    public static final int MapAttrs_cameraTilt = 4;
    public static final int MapAttrs_cameraZoom = 5;
    public static final int MapAttrs_mapType = 0;
    public static final int MapAttrs_uiCompass = 6;
    public static final int MapAttrs_uiRotateGestures = 7;
    public static final int MapAttrs_uiScrollGestures = 8;
    public static final int MapAttrs_uiTiltGestures = 9;
    public static final int MapAttrs_uiZoomControls = 10;
    public static final int MapAttrs_uiZoomGestures = 11;
    public static final int MapAttrs_useViewLifecycle = 12;
    public static final int MapAttrs_zOrderOnTop = 13;

    public static final int[] RoundedImageView;
    public static final int RoundedImageView_android_scaleType = 0;
    public static final int RoundedImageView_border_color = 3;
    public static final int RoundedImageView_border_width = 2;
    public static final int RoundedImageView_corner_radius = 1;
    public static final int RoundedImageView_mutate_background = 4;
    public static final int RoundedImageView_oval = 5;

    public static final int[] SwitchButton;
    public static final int SwitchButton_frameDrawable = 0;
    public static final int SwitchButton_sliderDrawable = 3;
    public static final int SwitchButton_stateDrawable = 1;
    public static final int SwitchButton_stateMaskDrawable = 2;
    public static final int SwitchButton_withTextInterval = 4;

    public static final int[] WebFrameLayout;
    public static final int WebFrameLayout_height_ratio = 0;
    public static final int WebFrameLayout_reference_point = 2;
    public static final int WebFrameLayout_width_ratio = 1;

    static {
        // Blank static finals must each be assigned exactly once in the static initializer, so the
        // order of these assignments does not matter.
        WebFrameLayout = new int[] {2130771968, 2130771969, 2130771970};
        AdsAttrs = new int[] {2130771971, 2130771972, 2130771973};
        SwitchButton = new int[] {2130771993, 2130771994, 2130771995, 2130771996, 2130771997};
        RoundedImageView = new int[] {16843037, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992};
        MapAttrs = new int[] {2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987};
    }
}
