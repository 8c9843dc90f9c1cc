/*
 * Reports a click by building a behavior URL from the category, the target, and details of the
 * host app and device. It then queues a GET on the shared Volley queue, with listeners that
 * discard both the response and any error. The caller gets no result or callback.
 * PromotionConfig.mode picks the host, and PromotionConfig.localServer, when set, replaces it.
 */
package com.lorritia.promotion.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.lorritia.promotion.PromotionConfig;
import com.lorritia.promotion.PromotionConfig.Mode;
import com.lorritia.promotion.action.ActionDispatcher;
import com.lorritia.promotion.base.PromotionTtype;

import java.text.MessageFormat;

public class ClickUploader {

    private static final String TAG = ClickUploader.class.getSimpleName();

    public static void uploadClickEvent(Context context, PromotionTtype category, String target) {
        String url = buildClickUrl(context, category, target);
        // Handed to ActionDispatcher, which runs the log action only in DEBUG mode.
        ActionDispatcher.logEvent(TAG, "UploadClickEventWithoutCallback -> URL = " + url);
        // Every call uses the one shared Volley queue and its worker threads.
        RequestQueue queue = VolleyHolder.getRequestQueue(context);
        queue.add(new StringRequest(url, new EmptyResponseListener(), new EmptyErrorListener()));
    }

    private static String buildClickUrl(Context context, PromotionTtype category, String target) {

        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        // Used only when the package lookup throws. A null versionName read from PackageInfo is
        // formatted by MessageFormat as the text "null".
        String versionName = "1.0.0";
        try {
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException exp) {
            //Exception ignored.
        }
        // ANDROID_ID identifies the device to the server as the did parameter.
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String format = PromotionConfig.mode == Mode.DEBUG
                ? "http://android-app-test.promo.example/behaviors.php?type={0}&did={1}&hostid={2}&target={3}&app_ver={4}&version={5}"
                : "http://android-app.promo.example/behaviors.php?type={0}&did={1}&hostid={2}&target={3}&app_ver={4}&version={5}";
        if (PromotionConfig.localServer != null) {
            format = format.replaceFirst("^https?://[^/]+", "http://" + PromotionConfig.localServer);
        }
        // The target is URL-encoded, so one containing '&' or '#' stays one parameter. MessageFormat
        // treats apostrophes in the pattern as quotes, so the pattern must not contain any.
        return MessageFormat.format(format, category.getValue(), deviceId, packageName, Uri.encode(target), versionName, "0.2");
    }


}
