package com.lorritia.promotion.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lorritia.promotion.widget.LoadingDialog;

public class PlayStoreLauncher {

    static final String TAG = PlayStoreLauncher.class.getSimpleName();

    /**
     * Must be called on the UI thread. The Handler created here binds to the calling thread's
     * Looper, and the dialog shows through the activity's fragment manager.
     */
    public static void openUrl(Activity activity, String targetUrl) {
        // Dismisses any dialog left from an earlier call first, because the helper keeps only one
        // reference.
        DialogHelper.dismissDialog();

        DialogHelper.dialog = new LoadingDialog();
        DialogHelper.dialog.setCancelable(false);
        DialogHelper.dialog.show(activity.getFragmentManager(), null);

        resolveUrl(targetUrl, new Handler(new UrlOpenCallback(activity, targetUrl)));
    }

    /*
     * Empty URLs open in the browser, Play Store links open in the store,
     * any other URL is checked for a redirect on a background thread.
     * Message 34120 opens the browser, 34119 opens Google Play.
     */
    static void resolveUrl(String urlString, Handler handler) {
        boolean isEmpty = TextUtils.isEmpty(urlString);
        if (isEmpty) {
            handler.sendEmptyMessage(34120);
        } else {
            // The emptiness check is already known to be false here, so this is only a substring
            // test.
            boolean valid = !TextUtils.isEmpty(urlString) && urlString.contains("play.google.com");
            if (valid) {
                Message msg = handler.obtainMessage();
                msg.what = 34119;
                msg.obj = urlString;
                handler.sendMessage(msg);
            } else {
                // A redirect target comes back through resolveUrl again, so redirect chains are
                // followed one hop per thread with no limit.
                new Thread(new UrlResolver(urlString, handler)).start();
            }
        }
    }

}
