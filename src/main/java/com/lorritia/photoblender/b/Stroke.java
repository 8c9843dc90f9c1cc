package com.lorritia.photoblender.b;

import android.graphics.Path;

/**
 * Stroke data structure.
 */
public final class Stroke {

    /**
     * Path, color and size are public and mutable; nothing here copies them.
     */
    public Path path;
    public int color;
    public int size;

    /**
     * Constructor function.
     *
     * @param path  stroke path
     * @param color stroke color
     * @param size  stroke size
     */
    public Stroke(Path path, int color, int size) {
        this.path = path;
        this.color = color;
        this.size = size;
    }
}
