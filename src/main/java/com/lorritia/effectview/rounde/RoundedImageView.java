/*
 * Draws the image inside a rounded clip and then strokes a rounded border over it, in the
 * rectangle the image matrix maps the drawable to. The clip is inset by the border width, so the
 * image sits inside the stroke. When mutate background is on, a background set later is wrapped so
 * that it is clipped with the same corner radius.
 */
package com.lorritia.effectview.rounde;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * An image view that draws its image, inset by the border width, with rounded corners and a border
 * around it; with mutate background set, a background set afterwards gets the same corners.
 */
public class RoundedImageView extends ImageView {

    /**
     * Corner radius for the clip, the border and a wrapped background; 0 gives square corners.
     */
    private float cornerRadius;
    private float borderWidth;
    private int borderColor = Color.BLACK;
    /**
     * Read only when a background is set, so it must be switched on before the background is set;
     * it does not redraw the view.
     */
    private boolean mutateBackground;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundedImageView(Context context) {
        super(context);
        // A stroke-only paint, so drawBorder outlines the rectangle and leaves its inside
        // unpainted.
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidate();
    }

    public void setBorderWidth(float width) {
        borderWidth = width;
        invalidate();
    }

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    public void setMutateBackground(boolean mutate) {
        mutateBackground = mutate;
    }

    @Override
    @Deprecated
    public void setBackgroundDrawable(Drawable background) {
        // A null background is passed through unwrapped, so clearing the background still works
        // with mutate on.
        super.setBackgroundDrawable(mutateBackground && background != null ? new RoundedBackground(background) : background);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // With no drawable there is no image rectangle, so the view draws as a plain ImageView
        // with no clip and no border.
        if (drawable == null) {
            super.onDraw(canvas);
            return;
        }
        // the image's rectangle on the view
        RectF rect = new RectF(drawable.getBounds());
        // The drawable's bounds are in image space; mapping them through the image matrix gives
        // where the scale type places the image.
        getImageMatrix().mapRect(rect);
        // ImageView draws its content shifted by the left and top padding, so the rectangle is
        // moved by the same amount.
        rect.offset(getPaddingLeft(), getPaddingTop());
        // The clip is saved and restored around the image only, so the border drawn afterwards is
        // not cut by it.
        canvas.save();
        clipRounded(canvas, rect, borderWidth);
        super.onDraw(canvas);
        canvas.restore();
        drawBorder(canvas, rect);
    }

    private void clipRounded(Canvas canvas, RectF rect, float inset) {
        RectF inner = new RectF(rect);
        inner.inset(inset, inset);
        Path path = new Path();
        path.addRoundRect(inner, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.clipPath(path);
    }

    private void drawBorder(Canvas canvas, RectF rect) {
        if (borderWidth > 0) {
            RectF border = new RectF(rect);
            // A stroke is centred on its path, so insetting by half the width keeps the whole
            // stroke inside the rectangle; with width 4 the path runs 2 px in and the stroke
            // covers 0 to 4 px from the edge.
            border.inset(borderWidth / 2, borderWidth / 2);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            canvas.drawRoundRect(border, cornerRadius, cornerRadius, borderPaint);
        }
    }

    /**
     * Draws the background it wraps with the image's rounded corners; it shows through a
     * transparent border.
     */
    private final class RoundedBackground extends Drawable {
        private final Drawable background;

        RoundedBackground(Drawable background) {
            this.background = background;
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            background.setBounds(bounds);
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.save();
            // Inset 0 clips the background to its own bounds, with no room left for a border.
            clipRounded(canvas, new RectF(getBounds()), 0);
            background.draw(canvas);
            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {
            background.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            background.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent, because the clipped corners leave pixels uncovered.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
