package com.lorritia.photoblender.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.lorritia.photoblender.b.StrokeHistory;

/**
 * Sets up EraseBlendView's paints, stroke path, history and bitmaps once the view has its size.
 */
final class ViewInitTask implements Runnable {
    final EraseBlendView view;

    ViewInitTask(EraseBlendView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Same paint as clearStrokes uses to redraw strokes.
        view.erasePaint = new Paint();
        view.erasePaint.setAntiAlias(true);
        view.erasePaint.setStyle(Paint.Style.STROKE);
        view.erasePaint.setColor(Color.WHITE);
        view.erasePaint.setStrokeCap(Paint.Cap.ROUND);
        // SRC writes the stroke's own alpha instead of blending, so a later stroke replaces the
        // alpha under it rather than adding to it.
        view.erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        // Must follow setColor, because setColor also sets alpha and opaque white would overwrite
        // eraseAlpha.
        view.erasePaint.setAlpha(view.eraseAlpha);
        view.erasePaint.setStrokeWidth(view.eraseWidth);

        view.strokePath = new Path();
        view.strokeHistory = new StrokeHistory();

        // Both bitmaps take the view's current size, so this must run after layout; createBitmap
        // throws on a width or height of 0.
        view.overlayBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.overlayCanvas = new Canvas(view.overlayBitmap);
        view.eraseBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.eraseCanvas = new Canvas(view.eraseBitmap);
        // Drawn onto the upper layer, the overlay takes away as much of it as each stroke's alpha.
        view.overlayPaint = new Paint();
        view.overlayPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        // The cursor is a round point as wide as the stroke.
        view.cursorPaint = new Paint();
        view.cursorPaint.setAntiAlias(true);
        view.cursorPaint.setColor(Color.WHITE);
        view.cursorPaint.setStrokeCap(Paint.Cap.ROUND);
        // The same width as the erase stroke, so the dot shows exactly what a stroke will cover.
        view.cursorPaint.setStrokeWidth(view.eraseWidth);
    }
}
