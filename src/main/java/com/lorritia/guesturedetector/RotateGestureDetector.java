/*
 * Turns two-finger touch events into a rotation angle in degrees, measured from the angle the
 * fingers had when the second one went down. onTouchEvent records that baseline on pointer-down,
 * recomputes the difference on every two-pointer move, and hands itself to the RotationListener,
 * which reads the result through getRotation.
 */
package com.lorritia.guesturedetector;

import android.view.MotionEvent;

public class RotateGestureDetector
{
    private RotationListener listener;
    private double previousAngle;
    private double rotationAngle;
    
    public RotateGestureDetector(RotationListener listener) {
		this.listener = listener;
	}
    
    /**
     * Angle of the line from pointer 0 to pointer 1, from atan2 converted to degrees in (-180,
     * 180]. For example, dx 0 and dy 10 gives π/2, or 90. Android's y axis grows downward, so that
     * line points straight down the screen.
     */
    private static double calculateAngle(MotionEvent event)
    {
        double dx = event.getX(1) - event.getX(0);
        double dy = event.getY(1) - event.getY(0);
        
        double radian = Math.atan2(dy, dx);
        
        return radian * 180 / Math.PI;
    }
    
    public final float getRotation() 
    {
    	return (float)rotationAngle; 
    }

    public final boolean onTouchEvent(MotionEvent event) 
    {
        switch (event.getActionMasked())
        {
            // Fires only when an extra pointer lands, so pointer index 1 exists. A third finger
            // landing resets the baseline again.
            case MotionEvent.ACTION_POINTER_DOWN:
            	listener.onRotateStart();
            	previousAngle = calculateAngle(event);
            	break;
    
            case MotionEvent.ACTION_MOVE:
            	// Two fingers are touching the screen
                if (event.getPointerCount() == 2) 
                {
                    rotationAngle = calculateAngle(event) - previousAngle;
                    
                    listener.onRotate(this);
                }
                break;
               
            default:
            	break;
        }

        // Consumes every event so that later MOVE events keep arriving.
        return true;
    }
}
