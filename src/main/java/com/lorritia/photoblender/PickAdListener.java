package com.lorritia.photoblender;

import android.view.View;

import com.google.android.gms.ads.AdListener;

final class PickAdListener extends AdListener {
    final ImagePickActivity activity;

    PickAdListener(ImagePickActivity imagePickActivity) {
        activity = imagePickActivity;
    }
	
    public final void onAdLoaded()
    {
        super.onAdLoaded();
        // The banner is only shown once an ad has actually loaded.
        activity.adView.setVisibility(View.VISIBLE);
    }
}
