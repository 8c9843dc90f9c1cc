/*
 * Serves as Volley's image cache by keeping bitmaps in an LRU map whose bound is counted in bytes
 * of pixel data. One shared instance comes from BitmapCacheHolder, and VolleyHolder's ImageLoader
 * uses it.
 */
package com.lorritia.promotion.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public final class BitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {
    /**
     * Budget of 4 MiB, measured in the units sizeOf returns; the least recently used bitmaps are
     * evicted once the total exceeds it.
     */
    private static int maxSize = 4 * 1024 * 1024;


    BitmapCache() {
        super(maxSize);
    }


    public static BitmapCache getInstance() {
        return BitmapCacheHolder.INSTANCE;
    }

    @Override
    public final Bitmap getBitmap(String key) {
        return this.get(key);
    }

    @Override
    public final void putBitmap(String key, Bitmap bitmap) {
        this.put(key, bitmap);
    }

    @Override
    protected final int sizeOf(String key, Bitmap value) {
        // Row stride times height; for example, a 100x100 ARGB_8888 bitmap has 400-byte rows and
        // counts as 40,000 bytes.
        return value.getRowBytes() * value.getHeight();
    }

}
