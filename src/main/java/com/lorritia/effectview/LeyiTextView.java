/*
 * A text view that passes every touch event to a TouchGestureHandler built for it in the
 * constructor, so click and drag, scale and rotate gestures all act on this view. The view reports
 * the touch as consumed whenever the handler's result says so.
 */
package com.lorritia.effectview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A text view whose touches go to its TouchGestureHandler.
 */
public class LeyiTextView extends TextView {

    private TouchGestureHandler gestureHandler;

    public LeyiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureHandler = new TouchGestureHandler(this);
    }

    public TouchGestureHandler getGestureHandler() {
        return gestureHandler;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureHandler.onTouchEvent(event);
    }
}
