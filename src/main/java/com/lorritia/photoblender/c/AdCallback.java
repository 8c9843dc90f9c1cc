package com.lorritia.photoblender.c;

/**
 * Ad callback interface.
 */
public interface AdCallback {

    /**
     * Called after an interstitial has been closed.
     */
    void onDismissed();
}
