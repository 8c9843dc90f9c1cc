package com.lorritia.photoblender;

import com.google.android.gms.ads.AdListener;

final class PickAdListener extends AdListener {
    final ImagePickActivity activity;

    PickAdListener(ImagePickActivity imagePickActivity) {
        activity = imagePickActivity;
    }
	
    public final void onAdLoaded()
    {
        super.onAdLoaded();
        // 0 is View.VISIBLE. The banner is only shown once an ad has actually loaded.
        activity.adView.setVisibility(0);
    }
}
