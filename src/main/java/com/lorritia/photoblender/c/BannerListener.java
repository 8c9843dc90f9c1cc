/*
 * Banner listener that makes its banner view visible once an ad has loaded, and skips that step
 * when built with a null view.
 */
package com.lorritia.photoblender.c;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

/**
 * Listener for banner ad.
 */
final class BannerListener extends AdListener {

    private final AdView banner;

    BannerListener(AdView banner) {
        super();
        this.banner = banner;
    }

    @Override
    public void onAdLoaded() {
        if (banner != null) {
            banner.setVisibility(View.VISIBLE);
        }
        super.onAdLoaded();
    }
}
