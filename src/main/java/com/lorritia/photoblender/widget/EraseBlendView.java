/*
 * Lets the user paint eraser strokes over the upper of the two shared BlenderView layers and shows
 * the result live. While erasing is enabled, touch moves build a smoothed Path that is redrawn
 * into overlayBitmap with erasePaint. Each finished path is saved in strokeHistory together with
 * its alpha and width. swapped exchanges which shared bitmap acts as the upper layer. clearStrokes
 * drops the newest stroke and repaints the rest, and renderResult flattens the same composition
 * that onDraw shows into a new bitmap.
 */
package com.lorritia.photoblender.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.lorritia.photoblender.b.Stroke;
import com.lorritia.photoblender.b.StrokeHistory;

import java.util.Stack;

/**
 * Erase strokes are painted into overlayBitmap; at draw time that overlay removes the upper layer's
 * pixels under the strokes in eraseBitmap before the result is drawn with topPaint.
 */
public class EraseBlendView extends BlenderView {
    Paint erasePaint;
    Path strokePath;
    /**
     * Finished strokes, newest on top; clearStrokes pops from it and repaints what remains into
     * the overlay.
     */
    StrokeHistory strokeHistory;
    Canvas overlayCanvas;
    Bitmap overlayBitmap;
    Paint overlayPaint;

    /**
     * Scratch surface rebuilt on every onDraw from the upper layer plus the overlay.
     */
    Bitmap eraseBitmap;
    Canvas eraseCanvas;

    Paint cursorPaint;

    private BrushListener brushListener;
    private boolean eraseEnabled = false;
    /**
     * Last accepted touch point: the control point for the next curve segment and the place where
     * the cursor dot is drawn.
     */
    private float lastX;
    private float lastY;
    int eraseAlpha = 128;
    /**
     * 65 is what setEraseStrokenWidthRate(0.5) produces; both this value and eraseAlpha are copied
     * into each recorded Stroke.
     */
    int eraseWidth = 65;
    /**
     * True between down and up; onDraw draws the cursor dot only while it is set.
     */
    private boolean touching = false;

    /**
     * When false, bottomBitmap is the lower layer and topBitmap is erased; when true the roles are
     * reversed.
     */
    protected boolean swapped = false;

    public EraseBlendView(Context context) {
        super(context);
    }

    public EraseBlendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EraseBlendView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected final void initPaints() {
        super.initPaints();

        // initPaints is called from the BlenderView constructor before this class's field
        // initializers run, so ViewInitTask is posted to run on the UI thread after construction
        // has finished.
        this.post(new ViewInitTask(this));
    }

    public final boolean isEraseEnabled() {
        return this.eraseEnabled;
    }

    /**
     * Works as a one-step undo: it wipes the overlay, drops the newest stroke and repaints the
     * older ones, each with its own recorded width and alpha. With no strokes it only clears the
     * overlay; with one stroke the overlay is left empty.
     */
    public final void clearStrokes() {
        this.overlayBitmap.eraseColor(Color.TRANSPARENT);
        Stack<Stroke> strokes = this.strokeHistory.strokes;
        if (!strokes.isEmpty()) {
            strokes.pop();
        }

        if (!strokes.isEmpty()) {

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            // With SRC, where strokes overlap the later stroke's pixel replaces the earlier one
            // instead of accumulating alpha.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

            for (Stroke s : strokes) {
                paint.setStrokeWidth(s.size);
                // Each stroke keeps the erase alpha recorded when it was made.
                paint.setAlpha(s.alpha);
                this.overlayCanvas.drawPath(s.path, paint);
            }
        }

        this.invalidate();
    }

    /**
     * Flattens both layers on a white background at view size, the upper one with the eraser
     * strokes taken out of it as onDraw shows it; both static bitmaps must be loaded.
     */
    public final Bitmap renderResult() {
        Bitmap bitmap = Bitmap.createBitmap(viewWidth, viewHeight,
                Bitmap.Config.ARGB_8888);
        // Copied as a mutable ARGB_8888 bitmap so the overlay can be drawn into it without
        // altering the shared bitmap.
        Bitmap layer = (swapped ? bottomBitmap : topBitmap).copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(layer).drawBitmap(overlayBitmap, .0f, .0f, overlayPaint);

        Canvas canvas = new Canvas(bitmap);
        // 绘制一个默认背景（白底）
        canvas.drawColor(Color.WHITE);
        if (swapped) {
            canvas.drawBitmap(topBitmap, .0f, .0f, this.bottomPaint);
            canvas.drawBitmap(layer, .0f, .0f, this.topPaint);
        } else {
            canvas.drawBitmap(bottomBitmap, .0f, .0f, this.bottomPaint);
            canvas.drawBitmap(layer, .0f, .0f, this.topPaint);
        }

        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Cleared every frame so nothing from the previous composite remains.
        this.eraseBitmap.eraseColor(Color.TRANSPARENT);

        if (swapped) {
            // 绘制底层图像,第一层图像使用画笔透明度
            canvas.drawBitmap(topBitmap, .0f, .0f, this.bottomPaint);
            // Drawn with a null paint, so it stays fully opaque; the upper layer's opacity and
            // blend mode are applied once, when eraseBitmap is drawn with topPaint.
            this.eraseCanvas.drawBitmap(bottomBitmap, .0f, .0f, null);
            this.eraseCanvas.drawBitmap(overlayBitmap, .0f, .0f, overlayPaint);
            canvas.drawBitmap(this.eraseBitmap, .0f, .0f, topPaint);
        } else {
            canvas.drawBitmap(bottomBitmap, .0f, .0f, this.bottomPaint);
            this.eraseCanvas.drawBitmap(topBitmap, .0f, .0f, null);
            this.eraseCanvas.drawBitmap(overlayBitmap, .0f, .0f, overlayPaint);
            canvas.drawBitmap(this.eraseBitmap, .0f, .0f, topPaint);
        }
        if (touching) {
            // 光标游标
            canvas.drawPoint(this.lastX, this.lastY, this.cursorPaint);
        }
    }

    /**
     * Replaces BlenderView.onLayout without calling it, so the shared bitmaps are not cropped on
     * layout here; refreshLayout still does that.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        this.viewWidth = right - left;
        this.viewHeight = bottom - top;

    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Returning false while disabled lets touches reach views behind this one; returning true
        // otherwise keeps the rest of the gesture coming here.
        if (!eraseEnabled) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();

        // Clamps to the measured bounds so strokes and the cursor stay within the view; for
        // example, x = -12 becomes 0.
        if (x < 0) {
            x = 0;
        } else if (x > this.getMeasuredWidth()) {
            x = this.getMeasuredWidth();
        }

        if (y < 0) {
            y = 0;
        } else if (y > this.getMeasuredHeight()) {
            y = this.getMeasuredHeight();
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                lastX = x;
                lastY = y;
                // Each gesture starts a fresh path, while the overlay keeps the earlier strokes
                // already drawn into it.
                strokePath.reset();
                strokePath.moveTo(x, y);
                if (brushListener != null) {
                    brushListener.onBrushDown(x, y);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(x - lastX);
                float dy = Math.abs(y - lastY);
                // Moves under 3 px on both axes are ignored for drawing but are still reported to
                // the listener.
                if (dx >= 3 || dy >= 3) {
                    final float mx = (lastX + x) / 2;
                    final float my = (lastY + y) / 2;
                    // The curve goes from the previous end to the midpoint, using the previous
                    // touch point as its control point. For example, moving from (10,10) to
                    // (20,14) uses control (10,10) and ends at (15,12).
                    strokePath.quadTo(lastX, lastY, mx, my);
                    lastX = x;
                    lastY = y;
                    // The whole path so far is redrawn into the overlay on each accepted move.
                    this.overlayCanvas.drawPath(strokePath, erasePaint);
                    invalidate();
                }
                if (brushListener != null) {
                    brushListener.onBrushMove(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                // The path is copied because strokePath is reset and reused on the next
                // ACTION_DOWN.
                final Stroke stroke = new Stroke(new Path(strokePath),
                        eraseAlpha, eraseWidth);
                strokeHistory.strokes.push(stroke);
                this.invalidate();
                if (brushListener != null) {
                    brushListener.onBrushUp();
                }
                break;
        }
        return true;
    }

    public void setBrushListener(final BrushListener listener) {
        this.brushListener = listener;
    }

    public void setEraseAlphaRate(float rate) {
        // A rate of 0.5 gives 127. Alpha 0 switches to CLEAR so strokes empty overlay pixels; any
        // other value uses SRC to write them at that alpha.
        eraseAlpha = (int) (255 * rate);
        erasePaint.setAlpha(eraseAlpha);

        if (eraseAlpha == 0) {
            erasePaint.setXfermode(
                    new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            erasePaint.setXfermode(
                    new PorterDuffXfermode(PorterDuff.Mode.SRC));
        }

    }

    public void setEraseStrokenWidthRate(float rate) {
        // Maps 0..1 onto 10..120 px, so 0.5 gives 65; the cursor dot gets the same width so it
        // previews the stroke size.
        eraseWidth = (int) (110 * rate + 10);
        erasePaint.setStrokeWidth(eraseWidth);
        cursorPaint.setStrokeWidth(eraseWidth);
    }

    public void setEraseType(final boolean eraseEnabled) {
        // Only gates onTouchEvent; strokes already drawn stay visible while disabled.
        this.eraseEnabled = eraseEnabled;
    }

    public void setSwitch() {
        // The overlay strokes stay where they are and now cut into the other image.
        this.swapped = !this.swapped;
        this.invalidate();
    }
}
