/*
 * Stand-in for Google Mobile Ads' AdListener (an ad service, not served by any registry): the
 * callbacks that the app's listeners override.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
