package com.lorritia.photoblender.c;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lorritia.photoblender.AdConfig;

/**
 * Ad manager.
 */
public final class AdManager {

    public static String adUnitId = AdConfig.adUnitId;
    private static InterstitialAd interstitial;

    /**
     * Initialise interstitial manager.
     *
     * @param activity activity who calls this method
     */
    public static void initInterstitial(Activity activity) {
        // Only one interstitial exists app-wide; a later call replaces it and starts a new load.
        interstitial = new InterstitialAd(activity);
        interstitial.setAdUnitId(adUnitId);
        loadInterstitial();
    }

    /**
     * Load a banner ad into given adView
     *
     * @param adView banner view
     */
    public static void loadBanner(AdView adView) {
        if (adView != null) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);
            // The listener is attached after loadAd, and it only makes the banner visible once a
            // load succeeds.
            adView.setAdListener(new BannerListener(adView));
        }
    }

    /**
     * Show interstitial, if it's loaded.
     *
     * @param callback callback invoked when the interstitial is closed
     */
    public static void showInterstitial(AdCallback callback) {
        if (interstitial == null) {
            // Calling this before initInterstitial fails loudly instead of throwing a
            // NullPointerException.
            throw new ExceptionInInitializerError("Initial method should be called beforehand.");
        }

        // If nothing is loaded yet, the call does nothing and the callback never runs.
        if (interstitial.isLoaded()) {
            interstitial.setAdListener(new InterstitialListener(callback));
            interstitial.show();
        }
    }

    public static boolean isInterstitialLoaded() {
        return interstitial != null && interstitial.isLoaded();
    }

    /**
     * Load interstitial ads.
     */
    static void loadInterstitial() {
        // Assumes initInterstitial has already run; it is only called from there and from the
        // interstitial listener.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitial.loadAd(adRequest);
    }
}
