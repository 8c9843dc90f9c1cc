/*
 * Stand-in for the Vungle publisher SDK (an ad service, not served by any registry): init only
 * records the app id it was given. No network, nothing shown.
 */
package com.vungle.publisher;

import android.content.Context;
import android.util.Log;

public final class VunglePub {
    private static final VunglePub INSTANCE = new VunglePub();
    private String appId;

    public static VunglePub getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        this.appId = appId;
        Log.d("VunglePub", "init " + appId);
    }
}
