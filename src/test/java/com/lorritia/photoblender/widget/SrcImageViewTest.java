/*
 * Checks how touch gestures move a 100x50 bitmap inside a 200x200 SrcImageView that can be
 * removed, scaled and rotated. Touches are sent through a shared helper. Each check maps an image
 * point through the view's image matrix and compares it with the expected view point. The image
 * center (50,25) starts at the view center (100,100).
 */
package com.lorritia.photoblender.widget;

import static org.junit.Assert.assertArrayEquals;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.lorritia.test.Touches;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SrcImageViewTest {
    private SrcImageView view;

    @Before
    public void setUp() {
        view = new SrcImageView(RuntimeEnvironment.getApplication());
        view.setImageBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
        view.layout(0, 0, 200, 200);
        view.setRemovable(true);
        view.setScalable(true);
        view.setRotatable(true);
    }

    private void touch(int action, float... xy) {
        Touches.send(view, action, xy);
    }

    /**
     * mapPoints overwrites the array in place, so imagePoint holds view coordinates when it is
     * compared, within 0.01.
     */
    private void assertMapped(float[] expected, float... imagePoint) {
        view.getImageMatrix().mapPoints(imagePoint);
        assertArrayEquals(expected, imagePoint, 0.01f);
    }

    @Test
    public void dragKeepsTheCenterInsideTheView() {
        assertMapped(new float[]{100, 100}, 50, 25);
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        // A drag of +30,-10 moves the image center from 100,100 to 130,90.
        touch(MotionEvent.ACTION_MOVE, 130, 90);
        assertMapped(new float[]{130, 90}, 50, 25);
        touch(MotionEvent.ACTION_DOWN, 0, 0);
        // Without a limit, this drag would put the center at 630,-310. It stops at 200,0, the
        // view's right and top edges.
        touch(MotionEvent.ACTION_MOVE, 500, -400);
        assertMapped(new float[]{200, 0}, 50, 25);
    }

    @Test
    public void pinchScalesAndRotatesAboutTheImageCenter() {
        touch(MotionEvent.ACTION_DOWN, 80, 100);
        // The second finger goes down 40 px to the right of the first. The move then turns the
        // pair vertical and spreads it to 80 px, a quarter turn at twice the span.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 80, 100, 120, 100);
        touch(MotionEvent.ACTION_MOVE, 100, 60, 100, 140);
        assertMapped(new float[]{100, 100}, 50, 25);
        // One image unit to the right of the center lands straight below it, so the image turned a
        // quarter turn and grew, about its center, which stays at 100,100.
        assertMapped(new float[]{100, 108}, 51, 25);
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 60, 100, 140);
        // After the second finger lifts, a move with no new down leaves the image in place.
        touch(MotionEvent.ACTION_MOVE, 150, 150);
        assertMapped(new float[]{100, 100}, 50, 25);
    }
}
