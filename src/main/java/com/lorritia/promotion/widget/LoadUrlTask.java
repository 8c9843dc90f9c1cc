/*
 * Runnable that, when run, starts the load in a WebFrameLayout's LYNetworkImageView, using the
 * ImageLoader that VolleyHolder gives for the layout's context.
 */
package com.lorritia.promotion.widget;

import com.lorritia.promotion.utils.VolleyHolder;

final class LoadUrlTask implements Runnable {
    final WebFrameLayout layout;
    private final String url;

    LoadUrlTask(WebFrameLayout layout, String url) {
        this.layout = layout;
        this.url = url;
    }

    @Override
    public final void run() {
        layout.imageView.setImageUrl(url, VolleyHolder.getImageLoader(layout.getContext()));
    }
}
