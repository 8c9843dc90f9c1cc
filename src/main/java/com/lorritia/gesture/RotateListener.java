package com.lorritia.gesture;

import android.view.View;

import com.lorritia.guesturedetector.RotateGestureDetector;
import com.lorritia.guesturedetector.RotationListener;

public final class RotateListener implements RotationListener {

    private View view;
    private float rotation;
    private boolean enabled = true;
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
	    	// The detector gives the whole turn since the gesture began, so it is added to the angle
	    	// read at the start. Java float remainder keeps the sign, so the angle stays strictly
	    	// between -360 and 360.
	    	view.setRotation((rotation + detector.getRotation()) % 360);
		}
	}
}
