/*
 * Robolectric tests of SwipeListActivity's list, driven by synthetic touches from Touches.
 * Dragging a row far enough left leaves its right part revealed at the row's right edge, and
 * tapping that part removes the row, so the next row moves up with no leftover scroll. A short
 * drag scrolls the row only while the finger is down and returns it to zero on release.
 */
package com.lorritia.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorritia.longan.photoblender.R;
import com.lorritia.resource.Id;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwipeListActivityTest {

    @Test
    public void dragLeftShowsDeleteAndTapRemovesRow() {
        SwipeListActivity activity = Robolectric.buildActivity(SwipeListActivity.class).setup().get();
        ListView list = activity.findViewById(Id.swipeListView);
        int count = list.getAdapter().getCount();
        // Width in pixels of the row's right part, read from the same dimension the layout uses.
        int right = activity.getResources().getDimensionPixelSize(R.dimen.swiplist_right_width);
        View row = list.getChildAt(1);
        // The row below is remembered so the test can check it moved up after the delete.
        String next = text(list.getChildAt(2));
        float y = row.getTop() + row.getHeight() / 2f, w = row.getWidth();

        // A 180 px leftward drag starting 20 px inside the row's right edge.
        Touches.send(list, MotionEvent.ACTION_DOWN, w - 20, y);
        Touches.send(list, MotionEvent.ACTION_MOVE, w - 60, y);
        Touches.send(list, MotionEvent.ACTION_MOVE, w - 200, y);
        Touches.send(list, MotionEvent.ACTION_UP, w - 200, y);
        View rightPart = row.findViewById(Id.relativeLayout_item_right);
        assertEquals(right, rightPart.getWidth());
        // The revealed part sits flush with the row's right edge: its left, less the row's scroll,
        // is w − right.
        assertEquals(w - right, rightPart.getLeft() - row.getScrollX(), 0f);

        // Taps the middle of the revealed part.
        Touches.tap(list, w - right / 2f, y);
        // Runs any work the tap posted before the adapter is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(count - 1, list.getAdapter().getCount());
        assertEquals(next, text(list.getChildAt(1)));
        // The row now shown at position 1 must not stay scrolled open.
        assertEquals(0, list.getChildAt(1).getScrollX());
    }

    @Test
    public void shortDragSnapsBackClosed() {
        SwipeListActivity activity = Robolectric.buildActivity(SwipeListActivity.class).setup().get();
        ListView list = activity.findViewById(Id.swipeListView);
        View row = list.getChildAt(0);
        float y = row.getHeight() / 2f;
        Touches.send(list, MotionEvent.ACTION_DOWN, 200, y);
        Touches.send(list, MotionEvent.ACTION_MOVE, 170, y);
        assertEquals(30, row.getScrollX());
        Touches.send(list, MotionEvent.ACTION_UP, 170, y);
        // Release snaps the row back immediately, with no animation to wait for.
        assertEquals(0, row.getScrollX());
    }

    /**
     * The time-length text serves as each row's identity.
     */
    private static String text(View row) {
        return ((TextView) row.findViewById(Id.textView_timeLength)).getText().toString();
    }
}
