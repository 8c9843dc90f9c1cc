/*
 * Adds offset helpers to PointF that return another point's coordinate minus this point's.
 */
package com.lorritia.base;

import android.graphics.PointF;

public class LeyiPointF extends PointF {
    public final float deltaX(PointF pointF) {
        return pointF.x - this.x;
    }

    public final float deltaY(PointF pointF) {
        return pointF.y - this.y;
    }
}
