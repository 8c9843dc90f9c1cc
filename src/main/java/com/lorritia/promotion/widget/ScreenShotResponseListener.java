package com.lorritia.promotion.widget;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

/**
 * Applies Volley image results to a LYNetworkScreenShotImageView and forwards them to its
 * ScreenShotListener. The tag is set to true on a loaded bitmap and false on error or on a default
 * that comes after the request.
 */
final class ScreenShotResponseListener implements ImageListener {
	final LYNetworkScreenShotImageView screenShotView;

	private final boolean fromCache;

	ScreenShotResponseListener(LYNetworkScreenShotImageView screenShotView) {
		this.screenShotView = screenShotView;
		// Always false, so the isImmediate re-post branch in onResponse never runs as the code
		// stands.
		fromCache = false;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {

		// With no error resource set, a failure changes nothing and the listener is not told.
		if (screenShotView.errorImageResId != 0) {
			screenShotView.setImageResource(screenShotView.errorImageResId);
			screenShotView.setTag(Boolean.valueOf(false));
			if (screenShotView.listener !=null) {
				screenShotView.listener.onImageError("Network Error.");
			}
		}
	}

	@Override
	public final void onResponse(ImageContainer response, boolean isImmediate) {
		if (isImmediate && fromCache) {
			screenShotView.post(new DeliverResponseTask(this, response));
			return;
		} else if (response.getBitmap() != null) {
			/* 给截屏设置数据 */
			if (screenShotView.listener != null) {
				// The bitmap goes only to the listener; this class never sets it on the view
				// itself.
				screenShotView.listener.onImageLoaded(screenShotView,response.getBitmap());
			}
			screenShotView.setTag(Boolean.valueOf(true));
		} else if (screenShotView.defaultImageResId != 0) {
			screenShotView.setImageResource(screenShotView.defaultImageResId);
			// An immediate response without a bitmap only means the request has started.
			if (!isImmediate) {
				screenShotView.setTag(Boolean.valueOf(false));
				if (screenShotView.listener !=null) {
					screenShotView.listener.onImageError("response.getBitmap() is  null");
				}
			}
		}
	}
}
