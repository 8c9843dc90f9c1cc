/*
 * Entry point for loading and showing promotions. loadPromotion builds a request URL from the
 * package, version and device id and sends it through the shared Volley queue, and
 * PromotionResponseListener or PromotionErrorListener then update the PromotionDataStore
 * singleton. isPromotionReady reads that store to decide whether anything can be shown, and
 * showPromotion opens the wall or big ad screen by the type the server sent. Loading is
 * asynchronous, so showPromotion does nothing until a load has succeeded.
 */
package com.lorritia.promotion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lorritia.promotion.base.ActionType;
import com.lorritia.promotion.base.PromotionDataStore;
import com.lorritia.promotion.base.PromotionTtype;
import com.lorritia.promotion.base.WallAdStyle;
import com.lorritia.promotion.action.ActionDispatcher;
import com.lorritia.promotion.utils.ScreenInfoUtil.DeviceType;
import com.lorritia.promotion.utils.VolleyHolder;

import java.text.MessageFormat;

public class PromotionManager {

    final static String TAG = PromotionManager.class.getSimpleName();

    /**
     * Builds the GET URL for one action. It falls back to version name 1.0.0 when the package
     * lookup fails and sends the device's ANDROID_ID as did.
     */
    private static String buildPromotionUrl(Context context, ActionType actionType) {
        PackageInfo packageInfo = null;
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        String versionName = "1.0.0";
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        String did = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        String url = MessageFormat.format("https://android-app.promotion.example/index.php?action={0}&appid={1}&app_ver={2}&version={3}&did={4}", actionType.getValue(), packageName, versionName, "0.2", did);
        // DEBUG mode swaps in the test host with the same query; the localServer override below
        // then applies to either host.
        if (PromotionConfig.mode == PromotionConfig.Mode.DEBUG) {
            url = MessageFormat.format("https://android-app-test.promotion.example/index.php?action={0}&appid={1}&app_ver={2}&version={3}&did={4}", actionType.getValue(), packageName, versionName, "0.2", did);
        }
        if (PromotionConfig.localServer != null) {
            // Replaces only the scheme and host: with localServer set to host:port, everything
            // before the first slash of the path becomes plain http to host:port, while the path
            // and query stay as they were.
            url = url.replaceFirst("^https?://[^/]+", "http://" + PromotionConfig.localServer);
        }
        return url;
    }

    /**
     * Does nothing unless isPromotionReady holds; otherwise the store's promotionType picks the
     * screen, and a type other than WALL or BIGADS opens nothing.
     */
    public static void showPromotion(Activity activity) {
        if (isPromotionReady()) {
            PromotionTtype promotionType = PromotionDataStore.getInstance().getBaseEntity().promotionType;
            switch (promotionType) {
                case WALL:
                    Intent intent = new Intent(activity.getApplicationContext(), WallActivity.class);
                    // The promotion_screen_type string picks the device class: large and xlarge
                    // count as Pad, while default, normal and any other value count as Phone.
                    String screenType = activity.getString(StringRes.promotion_screen_type);
                    DeviceType deviceType;
                    switch (screenType) {
                        case "default":
                            deviceType = DeviceType.Phone;
                            break;
                        case "normal":
                            deviceType = DeviceType.Phone;
                            break;
                        case "large":
                            deviceType = DeviceType.Pad;
                            break;
                        case "xlarge":
                            deviceType = DeviceType.Pad;
                            break;
                        default:
                            deviceType = DeviceType.Phone;
                            break;
                    }

                    String adStyle;
                    // A Pad uses the wall layout's padStyle and a Phone uses its phoneStyle;
                    // WallActivity reads the result from the WallAdStyle extra.
                    switch (deviceType) {
                        case Pad:
                            adStyle = PromotionDataStore.getInstance().getWall().getWallAdLayout().padStyle;
                            break;
                        default:
                            adStyle = PromotionDataStore.getInstance().getWall().getWallAdLayout().phoneStyle;
                            break;
                    }

                    // The style name is passed through fromValue and back, so the wall receives it
                    // in the form WallAdStyle uses.
                    intent.putExtra("WallAdStyle", WallAdStyle.fromValue(adStyle).getValue());
                    activity.startActivity(intent);
                    break;
                case BIGADS:
                    // No ad data is passed, because BigAdActivity picks its own random ad from the
                    // store.
                    intent = new Intent(activity.getApplicationContext(), BigAdActivity.class);
                    activity.startActivity(intent);
                    break;
            }
        }
    }

    /**
     * When data is already ready, the callback runs at once and no request is made. Otherwise the
     * store is reset first so stale data cannot count as ready, and the INFO request is queued
     * with listeners that carry the callback. A null callback is allowed on both paths.
     */
    public static void loadPromotion(final Context context, final PromotionCallback callback) {

        if (isPromotionReady()) {
            if (callback != null) {
                callback.onPromotionReady();
            }
        } else {
            PromotionDataStore.getInstance().reset();
            String urlFinal = buildPromotionUrl(context, ActionType.INFO);
            RequestQueue requestQueue = VolleyHolder.getRequestQueue(context);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(urlFinal, new PromotionResponseListener(callback), new PromotionErrorListener(callback));
            requestQueue.add(jsonObjectRequest);
            requestQueue.start();
        }
    }

    /**
     * Logs each of the five inputs, then requires all of: store enabled, success status,
     * promotionEnable, and at least one wall or big ad entry. For example, enabled with success
     * and promotionEnable true, 0 wall entries and 2 big ads gives true; the same with both lists
     * empty gives false.
     */
    public static boolean isPromotionReady() {
        PromotionDataStore instance = PromotionDataStore.getInstance();
        ActionDispatcher.logEvent(TAG, "isDataLoaded = " + instance.isEnabled());
        ActionDispatcher.logEvent(TAG, "isStatusNormal = " + instance.getStatusMessage().isSuccess());
        ActionDispatcher.logEvent(TAG, "isPromotionEnable = " + instance.getBaseEntity().promotionEnable);
        ActionDispatcher.logEvent(TAG, "wallList.size = " + instance.getWall().getWallList().size());
        ActionDispatcher.logEvent(TAG, "bigadList.size = " + instance.getBigadsList().size());
        return instance.isEnabled() && instance.getStatusMessage().isSuccess() && instance.getBaseEntity().promotionEnable && (instance.getWall().getWallList().size() > 0 || instance.getBigadsList().size() > 0);
    }
}
