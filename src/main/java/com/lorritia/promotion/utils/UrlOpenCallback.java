/*
 * Finishes a link open started by PlayStoreLauncher, on the looper of the thread that created the
 * Handler. It first closes the loading dialog and then acts on the message code. For a Play link
 * it prefers an activity from the com.android.vending package and otherwise shows a chooser over
 * every matching app. For the browser case it views the url captured at construction. Launch
 * failures are logged through ActionDispatcher instead of propagating.
 */
package com.lorritia.promotion.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.lorritia.promotion.StringRes;
import com.lorritia.promotion.action.ActionDispatcher;

import java.util.List;

final class UrlOpenCallback implements Handler.Callback {

    private final Activity activity;
    private final String url;

    UrlOpenCallback(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final boolean handleMessage(Message msg) {

        // Dismissed before the switch, so every message, including an unknown code, ends the
        // loading state.
        DialogHelper.dismissDialog();

        switch (msg.what) {
            case 34119: { // open in Google Play
                // The link can be a redirect target rather than the url field, which is why it
                // travels in msg.obj.
                String link = (String) msg.obj;
                Uri uri = Uri.parse(link);
                final Intent stdIntent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    PackageManager pm = activity.getPackageManager();
                    List<ResolveInfo> list = pm.queryIntentActivities(stdIntent, PackageManager.GET_ACTIVITIES);
                    for (ResolveInfo ri : list) {
                        // Matched by substring, and the first match in query order wins.
                        if (ri.activityInfo.packageName.contains("com.android.vending")) {
                            final Intent detailsIntent = new Intent(Intent.ACTION_VIEW);
                            detailsIntent.setPackage(ri.activityInfo.packageName);
                            detailsIntent.setData(uri);
                            activity.startActivity(detailsIntent);
                            // Returning here stops the chooser below from also being shown.
                            return true;
                        }
                    }

                    Intent intent = Intent.createChooser(stdIntent, activity.getString(StringRes.promotion_msg_google_play_download));
                    activity.startActivity(intent);
                } catch (Exception e) {
                    ActionDispatcher.logEvent(PlayStoreLauncher.TAG, e.toString());
                }
                break;
            }
            case 34120: { // open in the browser
                // Uses the url given at construction, not msg.obj. For example, a 200 response
                // gives a null redirect, resolveUrl treats that as empty, and the original link
                // opens here.
                Uri pageUri = Uri.parse(url);
                final Intent std = new Intent(Intent.ACTION_VIEW, pageUri);
                try {
                    activity.startActivity(std);
                } catch (Exception e) {
                    ActionDispatcher.logEvent(PlayStoreLauncher.TAG, e.toString());
                }
                break;
            }
        }
        // Returning true marks the message as handled, so the Handler's own handleMessage is not
        // called.
        return true;
    }

}
