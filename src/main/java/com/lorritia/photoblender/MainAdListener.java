package com.lorritia.photoblender;

import com.google.android.gms.ads.AdListener;

final class MainAdListener extends AdListener {
    final MainActivity activity;

    MainAdListener(MainActivity mainActivity) {
        activity = mainActivity;
    }
	
    /**
     * 0 is View.VISIBLE. The main banner only appears after an ad has loaded.
     */
    public final void onAdLoaded()
    {
        super.onAdLoaded();
        activity.adView.setVisibility(0);
    }
}
