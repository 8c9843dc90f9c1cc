package com.lorritia.promotion.widget;

/**
 * Told by LYNetworkImageView when Volley has delivered its image or failed to.
 */
public interface WebImageListener {
	void onImageLoaded();

	/**
	 * Called when loading fails; msg describes the failure.
	 */
	void onImageError(String msg);
}
