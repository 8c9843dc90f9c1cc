package com.lorritia.photoblender.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Draws originView's region around (px, py), enlarged, into the magnifier.
 */
final class MagnifyTask implements Runnable {
    /**
     * Each side of the magnified region is half the magnifier's size.
     */
    private static final float SCALE = 2f;

    final MagnifierView magnifierView;
    final float px;
    final float py;

    MagnifyTask(MagnifierView magnifierView, float px, float py) {
        this.magnifierView = magnifierView;
        this.px = px;
        this.py = py;
    }

    @Override
    public void run() {
        int width = magnifierView.getWidth();
        int height = magnifierView.getHeight();
        // Not laid out yet: nothing to draw into.
        if (width == 0 || height == 0) {
            return;
        }
        // A new bitmap on every run, sized to the magnifier as it is now.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // (px, py) comes to the centre, enlarged SCALE times.
        canvas.translate(width / 2f, height / 2f);
        canvas.scale(SCALE, SCALE);
        // For example, with a 200 px magnifier, (px, py) lands at (100, 100), and a point 20 px to
        // its right lands 40 px to the right.
        canvas.translate(-px, -py);
        magnifierView.originView.draw(canvas);
        magnifierView.setImageBitmap(bitmap);
    }
}
