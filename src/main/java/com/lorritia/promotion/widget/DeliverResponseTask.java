package com.lorritia.promotion.widget;

import com.android.volley.toolbox.s;

/**
 * Runnable that delivers a response later as a non-immediate one, so the listener does not take
 * the re-post branch again.
 */
final class DeliverResponseTask implements Runnable {
    final ScreenShotResponseListener listener;
    private final s response;

    DeliverResponseTask(ScreenShotResponseListener listener, s response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public final void run() {
        listener.a(response, false);
    }
}
