/*
 * Listener for the shared interstitial: when the ad is closed or fails to load it asks AdManager
 * for a fresh load, and on close it then notifies the optional callback.
 */
package com.lorritia.photoblender.c;

import com.google.android.gms.ads.AdListener;

/**
 * Listener for Interstitial ad.
 */
final class InterstitialListener extends AdListener {

    private final AdCallback callback;

    /**
     * Constructor function.
     *
     * @param callback interstitial callback
     */
    InterstitialListener(AdCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();

        // The reload is requested before the callback runs, so a new ad is already on its way
        // whatever the callback does.
        AdManager.loadInterstitial();

        if (callback != null) {
            callback.onDismissed();
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        AdManager.loadInterstitial();
    }
}
