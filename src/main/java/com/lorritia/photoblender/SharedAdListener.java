package com.lorritia.photoblender;

import com.google.android.gms.ads.AdListener;

final class SharedAdListener extends AdListener {
    final SharedActivity activity;

    SharedAdListener(SharedActivity sharedActivity) {
        activity = sharedActivity;
    }
	
    /**
     * 0 is View.VISIBLE. The banner shows only after a load succeeds.
     */
    public final void onAdLoaded()
    {
        super.onAdLoaded();
        activity.adView.setVisibility(0);
    }
}
