package com.lorritia.promotion;

import com.lorritia.promotion.base.WallAdStyle;
import com.lorritia.promotion.widget.WebFrameLayout.ReferencePoint;

/**
 * Build-time settings for ad image sizing, the default wall style and which server the requests go
 * to.
 */
public final class PromotionConfig {

    public enum Mode {
        DEBUG,
        PUBLISH
    }

    public static final ReferencePoint bigAdRatioPoint = ReferencePoint.WIDTH;
    public static final ReferencePoint thumbRatioPoint = ReferencePoint.HEIGHT;
    public static final ReferencePoint iconRatioPoint = ReferencePoint.HEIGHT;
    public static final WallAdStyle wallAdStyle = WallAdStyle.List1;
    /**
     * DEBUG sends promotion requests to the test host instead of the live one.
     */
    public static Mode mode = Mode.PUBLISH;
    /**
     * "host:port" of a promotion server on this machine (e.g. "127.0.0.1:8080"); when set, the
     * config and click requests go there over plain http instead of the hosts above. null keeps
     * the given URLs.
     */
    public static String localServer = null;
}
