/*
 * Holds the single BitmapCache that BitmapCache.getInstance returns, built when this class is
 * first accessed.
 */
package com.lorritia.promotion.utils;

public final class BitmapCacheHolder {

    static BitmapCache INSTANCE = new BitmapCache();

}
