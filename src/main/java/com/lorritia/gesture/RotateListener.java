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
	    	// The parent hands the view its events in the view's own frame, which the turn already
	    	// applied takes back out of the detector's angle, so the detector gives the turn still
	    	// missing and the sum is the fingers' turn.
	     	rotation += detector.getRotation();
	    	// Java float remainder keeps the sign, so the angle stays strictly between -360 and
	    	// 360.
	    	rotation %= 360;
	    	view.setRotation(rotation);
		}
	}
}
