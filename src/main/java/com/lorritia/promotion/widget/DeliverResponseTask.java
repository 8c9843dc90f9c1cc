/*
 * Replays a stored Volley image result to its ScreenShotResponseListener when run, passing
 * isImmediate as false so onResponse takes its non-immediate branches instead of posting again.
 */
package com.lorritia.promotion.widget;

import com.android.volley.toolbox.ImageLoader.ImageContainer;

final class DeliverResponseTask implements Runnable {
    final ScreenShotResponseListener listener;
    private final ImageContainer response;

    DeliverResponseTask(ScreenShotResponseListener listener, ImageContainer response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public final void run() {
        listener.onResponse(response, false);
    }
}
