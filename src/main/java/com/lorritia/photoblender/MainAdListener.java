package com.lorritia.photoblender;

import android.view.View;

import com.google.android.gms.ads.AdListener;

final class MainAdListener extends AdListener {
    final MainActivity activity;

    MainAdListener(MainActivity mainActivity) {
        activity = mainActivity;
    }
	
    /**
     * The main banner only appears after an ad has loaded.
     */
    public final void onAdLoaded()
    {
        super.onAdLoaded();
        activity.adView.setVisibility(View.VISIBLE);
    }
}
