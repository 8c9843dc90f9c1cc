/*
 * Receives a screenshot's loaded bitmap with its view, or an error message.
 */
package com.lorritia.promotion.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ScreenShotListener {
	void onImageLoaded(ImageView view, Bitmap bitmap);

	void onImageError(String msg);
}
