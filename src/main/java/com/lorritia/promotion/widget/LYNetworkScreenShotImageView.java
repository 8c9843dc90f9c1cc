package com.lorritia.promotion.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;

/**
 * Handles fetching an image from a URL as well as the life-cycle of the
 * associated request.
 */
public class LYNetworkScreenShotImageView extends ImageView {
	/** The URL of the network image to load */
	private String imageUrl;

	/**
	 * Resource ID of the image to be used as a placeholder until the network
	 * image is loaded.
	 */
	int defaultImageResId;

	/**
	 * Resource ID of the image to be used if the network response fails.
	 */
	int errorImageResId;

	/** Local copy of the ImageLoader. */
	private ImageLoader imageLoader;

	/** Current ImageContainer. (either in-flight or finished) */
	private ImageContainer imageContainer;

	public LYNetworkScreenShotImageView(Context context) {
		super(context);
	}

	public LYNetworkScreenShotImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LYNetworkScreenShotImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Sets the default image resource ID to be used for this view until the
	 * attempt to load it completes.
	 */
	public void setDefaultImageResId(int defaultImage) {
		this.defaultImageResId = defaultImage;
	}

	/**
	 * Sets the error image resource ID to be used for this view in the event
	 * that the image requested fails to load.
	 */
	public void setErrorImageResId(int errorImage) {
		this.errorImageResId = errorImage;
	}

	/**
	 * With no default resource set, the view is cleared to show nothing rather than leaving the
	 * previous image.
	 */
	private void showDefaultImage() {
		if (defaultImageResId != 0) {
			setImageResource(defaultImageResId);
		} else {
			setImageBitmap(null);
		}
	}

	/**
	 * Sets the URL of the image that should be loaded into this view. An empty
	 * URL cancels any pending request, shows the default image and reports an
	 * error to the listener.
	 *
	 * NOTE: If applicable, {@link LYNetworkScreenShotImageView#setDefaultImageResId(int)} and
	 * {@link LYNetworkScreenShotImageView#setErrorImageResId(int)} should be called prior to
	 * calling this function.
	 *
	 * @param url
	 *            The URL that should be loaded into this ImageView.
	 * @param imageLoader
	 *            ImageLoader that will be used to make the request.
	 */
	public void setImageUrl(String url, ImageLoader imageLoader) {
		this.imageUrl = url;
		this.imageLoader = imageLoader;
		// An empty or null URL ends here: the pending request is cancelled, the default image
		// shown and the listener told, so no request is made.
		if (TextUtils.isEmpty(imageUrl)) {
			if (imageContainer != null) {
				imageContainer.cancelRequest();
				imageContainer = null;
			}
			showDefaultImage();
			if (listener != null) {
				listener.onImageError("URL is empty");
			}
			return;
		}

		// Deal with a previous request before starting a new one.
		if (imageContainer != null && imageContainer.getRequestUrl() != null) {

			// Both branches cancel the previous request; only the different-URL case also resets
			// the view to the default image, so a same-URL reload keeps the current picture until
			// the new response arrives.
			if (imageContainer.getRequestUrl().equals(imageUrl)) {
				// Same URL: cancel the old request and drop its container
				imageContainer.cancelRequest();
				imageContainer = null;
			} else {
				// Different URL: cancel the old request and show the default image
				imageContainer.cancelRequest();
				showDefaultImage();
			}
		}

		// Perform a new request.
		imageContainer = this.imageLoader.get(imageUrl,
				new ScreenShotResponseListener(this), 800, 800);

	}

	/**
	 * Package-private so ScreenShotResponseListener can report results; may be null, and every use
	 * checks for that.
	 */
	ScreenShotListener listener;

	public void setListener(ScreenShotListener listener) {
		this.listener = listener;
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// Redraw after a state change so state-dependent drawables update at once.
		invalidate();
	}

	/**
	 * @see android.widget.ImageView#onDetachedFromWindow()
	 */
	@Override
	protected void onDetachedFromWindow() {
		// Cancelling here keeps a late response from writing into a detached view; nulling the
		// container lets a later setImageUrl start fresh.
		if (imageContainer != null) {
			// If the view was bound to an image request, cancel it and clear
			// out the image from the view.
			imageContainer.cancelRequest();
			setImageBitmap(null);
			// also clear out the container so we can reload the image if
			// necessary.
			imageContainer = null;
		}
		super.onDetachedFromWindow();
	}
}
