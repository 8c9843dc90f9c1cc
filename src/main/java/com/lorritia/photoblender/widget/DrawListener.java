package com.lorritia.photoblender.widget;

/**
 * Listener that MagnifierView holds for its drawing.
 */
public interface DrawListener {
}
