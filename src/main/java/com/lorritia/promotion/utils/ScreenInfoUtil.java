/*
 * Reads the display size in pixels from the resource display metrics of the given context; the
 * DeviceType enum lists a phone and a pad kind.
 */
package com.lorritia.promotion.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

public final class ScreenInfoUtil {

    public enum DeviceType {
        Phone,
        Pad
    }

    /**
     * The screen's width and height in pixels.
     */
    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
