/*
 * ImageView that measures itself as a square: onMeasure takes the default size from each spec,
 * keeps the smaller side when both are non-zero, or copies the width when only that is non-zero,
 * then passes one EXACTLY spec for both dimensions.
 */
package com.lorritia.promotion.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);

        width = getMeasuredWidth();
        height = getMeasuredHeight();
        if (width != 0 && height != 0) {
            int size = Math.min(width, height);
            width = size;
            height = size;
        } else if (width != 0) {
            height = width;
        }

        // height holds the square's side here; e.g. 300 by 200 gives 200, and 300 by 0 gives 300.
        width = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        height = width;
        super.onMeasure(width, height);
    }
}
