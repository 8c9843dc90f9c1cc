/*
 * Ad listener that SharedActivity attaches after its load request. On a load it reads that
 * activity's adView field, so the field must be set before the listener is added.
 */
package com.lorritia.photoblender;

import android.view.View;

import com.google.android.gms.ads.AdListener;

final class SharedAdListener extends AdListener {
    final SharedActivity activity;

    SharedAdListener(SharedActivity sharedActivity) {
        activity = sharedActivity;
    }
	
    /**
     * The banner shows only after a load succeeds.
     */
    public final void onAdLoaded()
    {
        super.onAdLoaded();
        activity.adView.setVisibility(View.VISIBLE);
    }
}
