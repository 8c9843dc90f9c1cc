/*
 * Drags a view by changing its translation, and clicks it on a confirmed single tap. onDown
 * records the view's start translation and the parent's size and padding, and onScroll reads those
 * values, so each drag depends on onDown having run for the same gesture. onScroll adds the raw
 * finger movement since the down event, clamps that sum plus the offset to the parent's padded
 * area, and stores the result minus the offset.
 */
package com.lorritia.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class ClickGestureListener extends GestureDetector.SimpleOnGestureListener
{
	private final String tag = "ClickGestureListener";
    private float startTranslationX, startTranslationY;
    private View view;
    private int parentWidth, parentHeight;
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    private boolean tracking, draggable = true;
    /**
     * These shift the frame the clamp works in: they are added before clamping and taken off
     * afterwards.
     */
    private int offsetX, offsetY;
    
    public void setOffset (int x, int y)
    {
    	offsetX = x;
    	offsetY = y;
    }

    public ClickGestureListener (View v)
    {
        this.view = v;
    }

    @Override
    public boolean onDown (MotionEvent e)
    {
        startTranslationX = view.getTranslationX();
        startTranslationY = view.getTranslationY();
        // The cast fails if the view's parent is not a View.
        View parent = (View)view.getParent();
        parentWidth = parent.getWidth();
        parentHeight = parent.getHeight();
        paddingLeft = parent.getPaddingLeft();
        paddingTop = parent.getPaddingTop();
        paddingRight = parent.getPaddingRight();
        paddingBottom = parent.getPaddingBottom();
        tracking = true;
        return false;
    }

    @Override
    public boolean onDoubleTap (MotionEvent e)
    {
        return super.onDoubleTap(e);
    }

    @Override
    public boolean onDoubleTapEvent (MotionEvent e)
    {
        return super.onDoubleTapEvent(e);
    }

    @Override
    public boolean onFling (MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        return false;
    }

    @Override
    public void onLongPress (MotionEvent e)
    {
    }

    @Override
    public boolean onScroll (MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
    	// A second finger ends the drag until the next onDown sets tracking again.
    	if (e2.getPointerCount() != 1)
    		tracking = false;
    	if (!tracking || !draggable)
    		return false;
    	// Raw screen coordinates do not change when the view moves, so this delta stays the
    	// finger's own travel.
    	float tempX = e2.getRawX() - e1.getRawX();
    	float tempY = e2.getRawY() - e1.getRawY();
    	// Example: start translation 10, offset 5 and finger travel 30 give 45. With width 40 and
    	// no right padding this is clamped to 40, and the translation is set to 35.
    	float finalX = tempX + (startTranslationX + offsetX);
    	float finalY = tempY + (startTranslationY + offsetY);
        // keep the view inside the parent's padded area
        if (finalX > parentWidth - paddingRight) {
      		finalX = parentWidth - paddingRight;
       	}
       	if (finalX < paddingLeft) {
       		finalX = paddingLeft;
      	}
       	if (finalY > parentHeight - paddingBottom) {
      		finalY = parentHeight - paddingBottom;
       	}
       	if (finalY < paddingTop) {
      		finalY = paddingTop;
       	}
     	view.setTranslationX(finalX - offsetX);
    	view.setTranslationY(finalY - offsetY);
        return false;
    }

    @Override
    public void onShowPress (MotionEvent e)
    {

    }

    @Override
    public boolean onSingleTapConfirmed (MotionEvent e)
    {
        if (view.isClickable())
            view.performClick();
        return super.onSingleTapConfirmed(e);
    }

    @Override
    public boolean onSingleTapUp (MotionEvent e)
    {
        return false;
    }
}
