/*
 * ImageView that keeps a source view and a DrawListener for magnifying. magnify does nothing until
 * setOriginView has supplied a source; after that it posts a MagnifyTask carrying the touch point,
 * to run on the UI thread.
 */
package com.lorritia.photoblender.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class MagnifierView extends ImageView {
    DrawListener drawListener;
    View originView;

    public MagnifierView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MagnifierView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MagnifierView(Context context) {
        super(context);
    }

    public final void magnify(final float px, final float py) {
        if (originView == null) {
            return;
        }
        this.post(new MagnifyTask(this, px, py));
    }

    public void setOnDrawListener(final DrawListener listener) {
        drawListener = listener;
    }

    public void setOriginView(final View originView) {
        this.originView = originView;
    }
}
