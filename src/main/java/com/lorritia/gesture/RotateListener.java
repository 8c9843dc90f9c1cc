package com.lorritia.gesture;

import android.view.View;

import com.lorritia.guesturedetector.RotateGestureDetector;
import com.lorritia.guesturedetector.RotationListener;

public final class RotateListener implements RotationListener {

    private View view;
    private float rotation;
    private boolean enabled = false;
    public RotateListener (View v)
    {
        view = v;
    }
    
    @Override
    public void onRotateStart()
    {    
        // Reads the view's current angle, so rotation set elsewhere between gestures is kept.
        rotation = view.getRotation();
    }

	@Override
	public void onRotate(RotateGestureDetector detector) 
	{
		if (enabled) {
	     	rotation += detector.getRotation();
	    	// Java float remainder keeps the sign, so the angle stays strictly between -360 and
	    	// 360.
	    	rotation %= 360;
	    	view.setRotation(rotation);
		}
	}
}
