/*
 * Callbacks from RotateGestureDetector; onRotate callers read getRotation from the passed
 * detector.
 */
package com.lorritia.guesturedetector;

public interface RotationListener
{
	public void onRotateStart();
	
	public void onRotate(RotateGestureDetector detector);
}
