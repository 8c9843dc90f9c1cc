package com.lorritia.photoblender.c;

import android.content.Context;

import com.lorritia.photoblender.AdConfig;

/**
 * Settings of shake used in blend.
 */
public final class ShakeSettings {

    /**
     * true if enabled, otherwise false.
     *
     * @param context environment
     * @return enabled or not
     */
    public static boolean isShakeEnabled(Context context) {
        // With no stored value, the default comes from AdConfig.shakeEnabledByDefault.
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE)
                .getBoolean("shake", AdConfig.shakeEnabledByDefault);
    }
}
