/*
 * Static helpers that work through an Android Context. They check whether an intent has an
 * activity to handle it, check whether the device reports a system feature, ask the media scanner
 * to index one file, and show short toasts. One static field remembers the last toast so that a
 * new one replaces it.
 */
package com.lorritia.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

public final class AndroidUtils {
    /**
     * Holds the toast from the previous showToast call so the next call can cancel it; it is null
     * until the first call.
     */
    private static Toast toast = null;

    public static boolean canResolveIntent(Context context, Intent intent) {
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static boolean hasSystemFeature(Context context, String feature) {
        return context.getPackageManager().hasSystemFeature(feature);
    }

    public static void scanMediaFile(Context context, String path) {
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        intent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }

    /**
     * Cancels the previous toast so rapid messages replace each other instead of queuing.
     */
    public static void showToast(Context context, int id) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, id, Toast.LENGTH_SHORT);
        toast.show();
    }
}
