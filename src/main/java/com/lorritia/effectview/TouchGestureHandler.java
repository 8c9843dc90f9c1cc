/*
 * Builds three detectors around one view and feeds each touch event to all of them in turn: the
 * click and drag detector, then the scale detector, then the rotate detector. The view's answer on
 * whether it consumed the event comes only from the rotate detector.
 */
package com.lorritia.effectview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.lorritia.gesture.ClickGestureListener;
import com.lorritia.gesture.RotateListener;
import com.lorritia.gesture.ScaleListener;
import com.lorritia.guesturedetector.RotateGestureDetector;

/**
 * Feeds a view's touches to the click/drag, scale and rotate gesture detectors.
 */
public class TouchGestureHandler {

    /**
     * Public, so callers can reach the scale listener that the scale detector reports to.
     */
    public ScaleListener scaleListener;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleGestureDetector;
    private RotateGestureDetector rotateGestureDetector;

    public TouchGestureHandler(View view) {
        gestureDetector = new GestureDetector(view.getContext(), new ClickGestureListener(view));
        scaleListener = new ScaleListener(view);
        scaleGestureDetector = new ScaleGestureDetector(view.getContext(), scaleListener);
        rotateGestureDetector = new RotateGestureDetector(new RotateListener(view));
    }

    public boolean onTouchEvent(MotionEvent event) {
        // The results of the first two detectors are not used; they see the event only so that
        // their gesture state advances.
        gestureDetector.onTouchEvent(event);
        scaleGestureDetector.onTouchEvent(event);
        return rotateGestureDetector.onTouchEvent(event);
    }
}
