/*
 * Test screen that builds a RoundedImageView in code with a placeholder bitmap, a border width and
 * corner radius of 10, a mutated background drawable and a transparent border colour, and shows it
 * as the whole content.
 */
package com.lorritia.test;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;

import com.lorritia.common.ImageUtils;
import com.lorritia.effectview.rounde.RoundedImageView;
import com.lorritia.resource.Drawable;

public class RoundImageViewTest extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RoundedImageView  view = new RoundedImageView(this);
		view.setImageBitmap(ImageUtils.createPlaceholderBitmap());
		view.setBorderWidth(10);
		view.setCornerRadius(10);
		view.setMutateBackground(true);
		view.setBackgroundDrawable(getResources().getDrawable(Drawable.roundtest));
		view.setBorderColor(Color.TRANSPARENT);
		setContentView(view);
	}
}
