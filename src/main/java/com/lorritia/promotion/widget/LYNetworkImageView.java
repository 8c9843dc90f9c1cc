package com.lorritia.promotion.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

/**
 * Volley's NetworkImageView that tells a listener when the image has loaded (Volley sets the
 * bitmap) or failed (Volley sets the error image). With needLoadImage false a layout pass starts
 * no load; the image then loads only from setImageUrl.
 */
public class LYNetworkImageView extends NetworkImageView {

	private WebImageListener listener;
	private boolean needLoadImage = true;
	private int errorImageResId;

	public LYNetworkImageView(Context context) {
		super(context);
	}

	public LYNetworkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LYNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setListener(WebImageListener listener) {
		this.listener = listener;
	}

	public void setNeedLoadImage(boolean needLoadImage) {
		this.needLoadImage = needLoadImage;
	}

	@Override
	public void setImageUrl(String url, ImageLoader imageLoader) {
		// Volley ignores the URL it already holds; dropping it first loads that URL again (from the
		// bitmap cache when it is there), so the listener hears of it once more.
		super.setImageUrl(null, imageLoader);
		super.setImageUrl(url, imageLoader);
	}

	@Override
	public void setErrorImageResId(int errorImage) {
		errorImageResId = errorImage;
		super.setErrorImageResId(errorImage);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		if (bm != null && listener != null) {
			listener.onImageLoaded();
		}
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		if (resId != 0 && resId == errorImageResId && listener != null) {
			listener.onImageError("Network Error.");
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (needLoadImage) {
			super.onLayout(changed, left, top, right, bottom);
		}
	}
}
