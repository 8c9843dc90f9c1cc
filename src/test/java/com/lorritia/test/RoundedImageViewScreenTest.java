/*
 * Draws the first content view of RoundImageViewTest into a bitmap using native graphics, then
 * samples pixels. It checks that the image centre is red, that a point just inside the image's
 * corner shows the blue border, and that the view's own corner is transparent.
 */
package com.lorritia.test;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundedImageViewScreenTest {
    /**
     * Colour expected for the border.
     */
    private static final int BLUE = 0xFF1565C0;

    @Test
    public void imageAndBackgroundHaveRoundedBorderedCorners() {
        RoundImageViewTest activity = Robolectric.buildActivity(RoundImageViewTest.class).setup().get();
        ImageView view = (ImageView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        // Maps a 200 by 300 rect through the image matrix to find where the image lands in the
        // view.
        RectF image = new RectF(0, 0, 200, 300);
        view.getImageMatrix().mapRect(image);
        int left = (int) image.left, top = (int) image.top;

        assertEquals(Color.RED, shot.getPixel((int) image.centerX(), (int) image.centerY()));
        // Both points sit 11 px below the image top: 20 px in from the left it is still image, but
        // 11 px in it falls on the rounded, bordered corner.
        assertEquals(Color.RED, shot.getPixel(left + 20, top + 11));
        assertEquals(BLUE, shot.getPixel(left + 11, top + 11));
        // The middle of the view's top edge is border, while its corner pixel is cut away to full
        // transparency.
        assertEquals(BLUE, shot.getPixel(view.getWidth() / 2, 5));
        assertEquals(0, Color.alpha(shot.getPixel(0, 0)));
    }
}
