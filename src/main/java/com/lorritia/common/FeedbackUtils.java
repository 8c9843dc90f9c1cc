package com.lorritia.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

public final class FeedbackUtils {
    /**
     * Fields stay empty if the package lookup fails; every line ends in CRLF.
     */
    public static String buildDeviceInfo(Context context) {
        String packageName = "";
        String str3 = "";
        String str4 = "";
        String str5 = "";
        String str6 = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            packageName = context.getPackageName();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            str4 = Build.MODEL;
            str5 = packageInfo.versionName;
            str6 = packageInfo.versionCode + "";
            str3 = "Android " + Build.VERSION.RELEASE;
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Device and system version are also filled inside the try, so a lookup failure leaves
        // them empty too.
        return String.format("%s\r\n%s\r\n%s\r\n%s\r\n%s\r\n", "ID: " + packageName, "Device: " + str4, "App version: " + str5, "Build version: " + str6, "System version: " + str3);
    }

    /**
     * Returns false only when no app can handle the chooser intent.
     */
    public static boolean sendFeedbackEmail(Context context, String str, String str2, String str3) {
        Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("mailto:" + str));
        intent.putExtra("android.intent.extra.SUBJECT", str2);
        // Blank lines come first, then the device info between separator lines.
        intent.putExtra("android.intent.extra.TEXT", "\r\n\r\n\r\n\r\n --------------------- \r\n" + str3 + "--------------------- \r\n");
        try {
            context.startActivity(Intent.createChooser(intent, context.getString(ResourceStrings.msg_google_feedback)));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
