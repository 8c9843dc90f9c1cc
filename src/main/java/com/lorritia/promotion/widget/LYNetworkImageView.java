package com.lorritia.promotion.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * Subclass of Volley's NetworkImageView that adds no behaviour; WebFrameLayout looks it up and
 * casts to this type.
 */
public class LYNetworkImageView extends NetworkImageView {

	public LYNetworkImageView(Context context) {
		super(context);
	}

	public LYNetworkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LYNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
