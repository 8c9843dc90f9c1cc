package com.lorritia.common.log;

import android.util.Log;

/**
 * The app's own logging: debug for start-up notes, publish for failures worth reporting.
 */
public final class LogUtil {

    public static void debug(String tag, String msg) {
        // String.valueOf logs a null message as the text "null" rather than passing null to Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void publish(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
