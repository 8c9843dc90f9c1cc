/*
 * Stand-in for Google Mobile Ads' banner AdView (an ad service, not served by any registry): a
 * load is answered as by a service with an ad to give, onAdLoaded posted to the main thread, so a
 * listener set right after loadAd still hears it. No network, nothing drawn.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;
    private boolean paused;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Never checks ad size or unit id, unlike the real AdView, which then throws.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    public void destroy() {
        adListener = null;
    }
}
