/*
 * Previews the current brush as a single round dot in the middle of a fixed-size square view. The
 * dot's diameter and alpha come from the paint that the two rate setters change, and each setter
 * redraws. onMeasure ignores the parent's constraints and always reports the square size read from
 * a dimension resource.
 */
package com.lorritia.photoblender.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lorritia.longan.photoblender.R;

import java.text.MessageFormat;

public class BrushView extends View {
    private Paint paint;
    private int strokeWidth = 65;

    private int viewWidth, viewHeight;

    /**
     * 0–255 alpha of the preview dot, also reported as a percentage by describe().
     */
    private int alpha = 128; // 50%

    public BrushView(Context context) {
        super(context);
        initPaint();
    }

    public BrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public BrushView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setDither(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(Color.WHITE);
        paint.setAlpha(alpha);

        // The view is square, and its side comes from this resource rather than from the layout.
        viewWidth = getResources().getDimensionPixelSize(
                R.dimen.brush_view_weidthAndHeigth);
        viewHeight = viewWidth;

    }

    public final String describe() {
        // Truncates the percentage: alpha 127 gives 49.8, shown as Opactity  49%.
        return MessageFormat.format("Opactity  {0}%", (int) (alpha * 1.0 / 255 * 100));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float x = viewWidth * 1.0f / 2;
        float y = viewHeight * 1.0f / 2;

        // Moving the origin to the center and drawing a point there with a round cap and stroke
        // width w paints a centered circle of diameter w.
        canvas.translate(x, y);
        canvas.drawPoint(.0f, .0f, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Overrides whatever super measured, so layout sizes in XML have no effect on this view.
        setMeasuredDimension(viewWidth, viewHeight);

    }

    public void setBrushAlphaRate(float rate) {
        // 0.5 gives 127 and 1.0 gives 255; the value is not clamped.
        alpha = (int) (rate * 255);
        this.paint.setAlpha(alpha);
        invalidate();
    }

    public void setStrokenWidthRate(float rate) {
        // Maps 0..1 onto 10..120 px, so 0.5 gives 65, the starting width.
        strokeWidth = (int) (rate * 110 + 10);
        this.paint.setStrokeWidth(strokeWidth);
        invalidate();
    }
}
