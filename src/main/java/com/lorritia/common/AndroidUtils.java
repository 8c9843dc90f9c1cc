package com.lorritia.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

public final class AndroidUtils {
    private static Toast toast = null;

    /**
     * True when at least one activity can handle the intent.
     */
    public static boolean canResolveIntent(Context paramContext, Intent paramIntent) {
        return paramIntent.resolveActivity(paramContext.getPackageManager()) != null;
    }

    public static boolean hasSystemFeature(Context paramContext, String paramString) {
        return paramContext.getPackageManager().hasSystemFeature(paramString);
    }

    public static void scanMediaFile(Context context, String str) {
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        intent.setData(Uri.fromFile(new File(str)));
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
