package com.lorritia.photoblender.b;

import java.util.Stack;

/**
 * Stroke history, including strokes we made.
 */
public final class StrokeHistory {

    /**
     * Stack order makes the most recent stroke the first one popped.
     */
    public Stack<Stroke> strokes = new Stack<Stroke>();
}
