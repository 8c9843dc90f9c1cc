/*
 * Lazily creates one shared Volley request queue, and one ImageLoader built on that queue and the
 * shared BitmapCache. The Context passed on the first call builds the queue, and contexts passed
 * later are ignored.
 */
package com.lorritia.promotion.utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public final class VolleyHolder {

    private static RequestQueue volleyQueue = null;
    private static ImageLoader imageLoader = null;

    public static RequestQueue getRequestQueue(Context context) {
        if (volleyQueue == null) {
            volleyQueue = Volley.newRequestQueue(context);
        }
        return volleyQueue;
    }

    public static ImageLoader getImageLoader(Context context) {
        if (imageLoader == null) {
            // Goes through getRequestQueue, so image loads share the same queue as click uploads.
            imageLoader = new ImageLoader(getRequestQueue(context), BitmapCache.getInstance());
        }
        return imageLoader;
    }
}
