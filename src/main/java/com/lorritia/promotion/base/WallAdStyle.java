/*
 * Wall layout styles, each keyed by a string value.
 */
package com.lorritia.promotion.base;

import com.lorritia.promotion.PromotionConfig;

public enum WallAdStyle {

    List1("list-1"), //列表布局1
    List2("list-2"), //列表布局2
    Grid1("grid-1"), //格子布局1
    Grid2("grid-2"); //格子布局2

    /**
     * Maps a known string to its style; any other string, such as "list-3", falls back to
     * PromotionConfig.wallAdStyle. A null value throws NullPointerException, because a switch on a
     * String does.
     */
    public static WallAdStyle fromValue(final String value) {
        switch (value) {
            case "list-1":
                return List1;
            case "list-2":
                return List2;
            case "grid-1":
                return Grid1;
            case "grid-2":
                return Grid2;
            default:
                return PromotionConfig.wallAdStyle;
        }
    }

    private String value;

    private WallAdStyle(final String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
