package com.lorritia.photoblender.b;

import android.graphics.Path;

/**
 * Stroke data structure.
 */
public final class Stroke {

    /**
     * Path, alpha and size are public and mutable; nothing here copies them.
     */
    public Path path;
    public int alpha;
    public int size;

    /**
     * Constructor function.
     *
     * @param path  stroke path
     * @param alpha stroke alpha
     * @param size  stroke size
     */
    public Stroke(Path path, int alpha, int size) {
        this.path = path;
        this.alpha = alpha;
        this.size = size;
    }
}
