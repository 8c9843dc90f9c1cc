/*
 * Builds a plain-text block naming the package, device model, app version, build number and
 * Android release. It then opens an email chooser addressed to a given recipient, with that block
 * in the body below blank lines. sendFeedbackEmail puts its deviceInfo argument verbatim between
 * two dashed lines, so the output of buildDeviceInfo can be passed straight in. Its boolean result
 * reports whether an activity could be started.
 */
package com.lorritia.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

public final class FeedbackUtils {
    public static String buildDeviceInfo(Context context) {
        String packageName = "";
        String systemVersion = "";
        String device = "";
        String appVersion = "";
        String buildVersion = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            packageName = context.getPackageName();
            // If this lookup throws NameNotFoundException, packageName is already set but device
            // and the version fields keep their initial values, and the block is still built.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            device = Build.MODEL;
            appVersion = packageInfo.versionName;
            buildVersion = packageInfo.versionCode + "";
            systemVersion = "Android " + Build.VERSION.RELEASE;
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Each of the five lines ends with CRLF, so the block ends on a line break and the closing
        // dashed line appended in sendFeedbackEmail starts on its own line.
        return String.format("%s\r\n%s\r\n%s\r\n%s\r\n%s\r\n", "ID: " + packageName, "Device: " + device, "App version: " + appVersion, "Build version: " + buildVersion, "System version: " + systemVersion);
    }

    public static boolean sendFeedbackEmail(Context context, String address, String subject, String deviceInfo) {
        Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("mailto:" + address));
        intent.putExtra("android.intent.extra.SUBJECT", subject);
        intent.putExtra("android.intent.extra.TEXT", "\r\n\r\n\r\n\r\n --------------------- \r\n" + deviceInfo + "--------------------- \r\n");
        try {
            // The chooser lets the user pick a mail app; if starting it throws
            // ActivityNotFoundException, the method returns false instead of true.
            context.startActivity(Intent.createChooser(intent, context.getString(ResourceStrings.msg_google_feedback)));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
