/*
 * Builds synthetic touchscreen MotionEvents, one pointer per (x, y) pair with ids 0 to n−1 in
 * argument order, and dispatches them directly to a view. tap is a down and an up at the same
 * point.
 */
package com.lorritia.test;

import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

/** Sends touch events with one pointer per (x, y) pair. */
public final class Touches {
    /**
     * ACTION_POINTER_DOWN with pointer index 1 packed into the index bits, meaning a second finger
     * goes down.
     */
    public static final int POINTER2_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

    public static void send(View v, int action, float... xy) {
        // An odd trailing value is dropped by the integer division.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            pp[i] = new MotionEvent.PointerProperties();
            // Ids match the pair's position, so gesture code tracks the same finger across
            // separate events.
            pp[i].id = i;
            pp[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            pc[i] = new MotionEvent.PointerCoords();
            pc[i].x = xy[2 * i];
            pc[i].y = xy[2 * i + 1];
            pc[i].pressure = 1;
            pc[i].size = 1;
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now. There is no meta or button state, precision is 1
        // on both axes, and device, edge and flags are 0.
        MotionEvent e = MotionEvent.obtain(now, now, action, n, pp, pc, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
        v.dispatchTouchEvent(e);
        // The event goes back to the pool once dispatch has returned.
        e.recycle();
    }

    public static void tap(View v, float x, float y) {
        send(v, MotionEvent.ACTION_DOWN, x, y);
        send(v, MotionEvent.ACTION_UP, x, y);
    }
}
