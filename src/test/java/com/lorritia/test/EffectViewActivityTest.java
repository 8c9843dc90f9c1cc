/*
 * Robolectric tests of EffectViewActivity's three views, driven by synthetic touches from Touches.
 * They check the red backgrounds and single clicks on tap, pinch scaling clamped between 0.5 and
 * 2, one-finger drags as translation and two-finger turns as rotation. For the src image view,
 * drag and turn land in its image matrix instead of the view's properties. Two-finger gestures go
 * through fingers, which dispatches to the parent so the view receives them in its own frame.
 */
package com.lorritia.test;

import static com.lorritia.test.Touches.POINTER2_DOWN;
import static com.lorritia.test.Touches.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.lorritia.resource.Id;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EffectViewActivityTest {
    private EffectViewActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(EffectViewActivity.class).setup().get();
    }

    @Test
    public void viewsShowOnRedAndTapClicksOnce() {
        for (int id : new int[] {Id.leyitextView, Id.leyiimageView, Id.leyisrcImageview}) {
            assertEquals(Color.RED, ((ColorDrawable) activity.findViewById(id).getBackground()).getColor());
        }
        for (int id : new int[] {Id.leyitextView, Id.leyiimageView}) {
            View v = activity.findViewById(id);
            assertTrue(v.isClickable());
            // A one-element array lets the lambda count clicks.
            int[] clicks = {0};
            v.setOnClickListener(x -> clicks[0]++);
            Touches.tap(v, 5, 5);
            // Advancing the main looper lets any click callback posted by the tap run before the
            // count is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            assertEquals(1, clicks[0]);
        }
    }

    @Test
    public void pinchScalesBetweenHalfAndDouble() {
        for (int id : new int[] {Id.leyitextView, Id.leyiimageView}) {
            View v = activity.findViewById(id);
            float x = v.getLeft() + 10, y = v.getTop() + 10;
            // The fingers start 600 px apart; the test expects the first move to 1000 to leave the
            // scale at 1 and later moves to scale by span ratio, so 1200 / 1000 gives 1.2.
            fingers(v, POINTER2_DOWN, x, y, 600, 0);
            fingers(v, MotionEvent.ACTION_MOVE, x, y, 1000, 0);
            fingers(v, MotionEvent.ACTION_MOVE, x, y, 1100, 0);
            fingers(v, MotionEvent.ACTION_MOVE, x, y, 1200, 0);
            assertEquals(1.2f, v.getScaleX(), 0.001f);
            // 3000 / 1200 = 2.5 times the current 1.2 would exceed the ceiling, so the scale
            // clamps to 2.
            fingers(v, MotionEvent.ACTION_MOVE, x, y, 3000, 0);
            assertEquals(2f, v.getScaleX(), 0f);
            // 400 px is 200 px in the doubled view's frame, above the detector's minimum span.
            fingers(v, MotionEvent.ACTION_MOVE, x, y, 400, 0);
            // 2 × 400 / 3000 ≈ 0.27 is below the floor, so both axes clamp to 0.5.
            assertEquals(0.5f, v.getScaleX(), 0f);
            assertEquals(0.5f, v.getScaleY(), 0f);
        }
    }

    @Test
    public void dragMovesAndTwoFingersTurnTheView() {
        for (int id : new int[] {Id.leyitextView, Id.leyiimageView}) {
            View v = activity.findViewById(id);
            send(v, MotionEvent.ACTION_DOWN, 5, 5);
            send(v, MotionEvent.ACTION_MOVE, 35, 25);
            send(v, MotionEvent.ACTION_MOVE, 55, 45);
            send(v, MotionEvent.ACTION_UP, 55, 45);
            // Dragging from (5, 5) to (55, 45) moves the view by (50, 40); the middle move must
            // not add to it.
            assertEquals(50f, v.getTranslationX(), 0f);
            assertEquals(40f, v.getTranslationY(), 0f);
            // 10 px inside the dragged view.
            float x = v.getLeft() + 60, y = v.getTop() + 50;
            fingers(v, POINTER2_DOWN, x, y, 300, 0);
            // The second finger starts 300 px right of the first (0°), moves to (300, 300) at 45°,
            // then to (0, 300) at 90°, so the view turns 90° while its translation stays put.
            fingers(v, MotionEvent.ACTION_MOVE, x, y, 300, 300);
            fingers(v, MotionEvent.ACTION_MOVE, x, y, 0, 300);
            assertEquals(90f, v.getRotation(), 0.001f);
            assertEquals(50f, v.getTranslationX(), 0f);
        }
    }

    @Test
    public void srcImageViewDragsAndRotatesItsImage() {
        View v = activity.findViewById(Id.leyisrcImageview);
        // Dragging from (50, 50) to (80, 70) shifts the image matrix translation by (30, 20).
        float[] before = values(v), after;
        send(v, MotionEvent.ACTION_DOWN, 50, 50);
        send(v, MotionEvent.ACTION_MOVE, 80, 70);
        after = values(v);
        assertEquals(before[Matrix.MTRANS_X] + 30, after[Matrix.MTRANS_X], 0.01f);
        assertEquals(before[Matrix.MTRANS_Y] + 20, after[Matrix.MTRANS_Y], 0.01f);
        send(v, MotionEvent.ACTION_UP, 80, 70);
        send(v, MotionEvent.ACTION_DOWN, 50, 100);
        // The finger pair goes from (50, 100)–(150, 100) to (100, 50)–(100, 150), a 90° turn at
        // the same 100 px span. With cos 90° = 0 and sin 90° = 1, MSCALE_X becomes 0 and the old
        // scale moves into MSKEW_Y.
        send(v, POINTER2_DOWN, 50, 100, 150, 100);
        send(v, MotionEvent.ACTION_MOVE, 100, 50, 100, 150);
        after = values(v);
        assertEquals(0f, after[Matrix.MSCALE_X], 0.001f);
        assertEquals(before[Matrix.MSCALE_X], after[Matrix.MSKEW_Y], 0.001f);
    }

    /**
     * Sends a first finger at (x, y) and a second at (x + dx, y + dy), in the parent's coordinates,
     * to the parent, which hands them to the view in its own frame as a finger's touches arrive.
     * With POINTER2_DOWN, the first finger goes down alone before the second joins it.
     */
    private static void fingers(View v, int action, float x, float y, float dx, float dy) {
        View parent = (View) v.getParent();
        if (action == POINTER2_DOWN) {
            send(parent, MotionEvent.ACTION_DOWN, x, y);
        }
        send(parent, action, x, y, x + dx, y + dy);
    }

    /**
     * Reads the image view's matrix into the 9 slots indexed by Matrix's M* constants.
     */
    private static float[] values(View v) {
        float[] m = new float[9];
        ((android.widget.ImageView) v).getImageMatrix().getValues(m);
        return m;
    }
}
