package com.lorritia.gesture;

import android.view.ScaleGestureDetector;
import android.view.View;

public final class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener
{

    private float maxScale = 2.0f;
    private float minScale = 0.5f;
    private View view;
    private boolean enabled = false;
    public void enable()
    {
    	enabled = true;
    }
    public void setMaxScale()
    {
    	maxScale = 10f;
    }
    public ScaleListener (View v)
    {
        view = v;
    }

    @Override
    public boolean onScale (ScaleGestureDetector detector)
    {
    	if (enabled) {
	    	float scaleFactor = detector.getScaleFactor();
	        // Makes the factor cumulative by combining it with the current scale. For example, 1.8
	        // × 1.2 = 2.16, which is clamped to 2.0.
	        scaleFactor *= view.getScaleX();
			// The range is 0.5 to 2, or 0.5 to 10 once setMaxScale is called.
			if (scaleFactor > maxScale) {
				scaleFactor = maxScale;
			} 
			if (scaleFactor < minScale) {
				scaleFactor = minScale;
			}
			
			// Applies the X-derived scale to both axes, so the view keeps its aspect ratio.
			view.setScaleX(scaleFactor);
			view.setScaleY(scaleFactor);
        }
        // Returning false keeps the detector's factor counted from the span when scaling began.
        // The parent hands the view its events in the view's own frame, where the spans shrink by
        // the view's scale, so that factor times the current scale is the fingers' spread over
        // the begin span.
        return false;
    }

    @Override
    public boolean onScaleBegin (ScaleGestureDetector detector)
    {
       // Returning true lets the detector keep delivering onScale for this gesture.
       return true;
    }

    @Override
    public void onScaleEnd (ScaleGestureDetector detector)
    {

    }
}
