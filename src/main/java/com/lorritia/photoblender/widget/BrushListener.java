package com.lorritia.photoblender.widget;

/**
 * Listener for the eraser's touches on EraseBlendView.
 */
public interface BrushListener {

    /**
     * A finger went down at (x, y).
     */
    void onBrushDown(float x, float y);

    /**
     * A finger moved to (x, y).
     */
    void onBrushMove(float x, float y);

    /**
     * The finger lifted.
     */
    void onBrushUp();
}
