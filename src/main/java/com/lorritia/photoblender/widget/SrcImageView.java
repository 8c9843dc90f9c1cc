/*
 * ImageView positioned entirely by its image matrix: fitImage center-crops the drawable to the
 * view, and touch gestures then move, scale and rotate it. At the start of a gesture baseMatrix
 * takes a snapshot of the current matrix, and each move rebuilds workMatrix from that snapshot
 * plus the total change since then. One finger drags when removable is set, keeping the image's
 * center inside the view. A second finger switches to scaling and/or rotating around that center
 * as shown on screen. Every layout change refits the image and discards the user's transform.
 */
package com.lorritia.photoblender.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 图片旋转，移动，放大
 */
public class SrcImageView extends ImageView {

    /**
     * The drawable's center mapped to view coordinates, used as the pivot for two-finger scale and
     * rotate.
     */
    float[] centerPoints;
    /**
     * Matrix at the start of the current gesture, or the fitted matrix; gesture changes are
     * applied to a copy of it.
     */
    private Matrix baseMatrix = new Matrix();
    /**
     * Scratch matrix recomputed on every move and installed as the image matrix.
     */
    private Matrix workMatrix = new Matrix();

    private PointF downPoint = new PointF();
    private PointF movePoint = new PointF();
    /**
     * Center of the drawable in its own intrinsic-pixel coordinates, set by fitImage.
     */
    private Point imageCenter = new Point();

    /**
     * Enables one-finger dragging; scaling and rotating have their own flags.
     */
    private boolean removable = false;

    private boolean scalable = false;

    private boolean rotatable = false;

    private OperationType operationType;

    private int viewWidth, viewHeight;

    // for zoom
    private float startScale;
    /**
     * Angle in degrees between the two fingers at ACTION_POINTER_DOWN.
     */
    private float startRotation;

    public SrcImageView(Context context) {
        super(context);
        init();
    }

    public SrcImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public SrcImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Calculate spacing
     *
     * @param event
     * @return
     */
    private static float spacing(MotionEvent event) {
        // Needs at least two pointers; fingers at (0,0) and (30,40) give 50.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }

    /**
     * Calculate rotation
     *
     * @param event
     * @return
     */
    private static float rotation(MotionEvent event) {
        double deltaX = (event.getX(1) - event.getX(0));
        double deltaY = (event.getY(1) - event.getY(0));
        // atan2 gives -180..180 degrees for the line from pointer 0 to pointer 1; (0,0) to
        // (100,100) gives 45.
        double radians = Math.atan2(deltaY, deltaX);
        return (float) (radians * 180 / Math.PI);
    }

    private void init() {
        // With MATRIX scale type, setImageMatrix alone decides where the drawable is drawn.
        this.setScaleType(ScaleType.MATRIX);
        this.operationType = OperationType.NONE;
    }

    /**
     * Fit image within the view.
     */
    public final void fitImage() {
        // reset the image matrix
        setImageMatrix(null);
        // reset the matrix for rotation/scale
        this.workMatrix.reset();

        // reset the touch matrix
        this.baseMatrix.reset();

        // A drawable must be set, since getDrawable() is dereferenced here.
        int resWidth = this.getDrawable().getIntrinsicWidth();// 获取资源图片的宽
        int resHeight = this.getDrawable().getIntrinsicHeight();// 获取资源图片的高

        this.imageCenter = new Point(resWidth / 2, resHeight / 2);

        float scaleX = viewWidth * 1f / resWidth;
        float scaleY = viewHeight * 1f / resHeight;
        float positionX, positionY;
        // Scales by the larger ratio so the image covers the view, then shifts it back by half the
        // overflow. Example: 800×600 into 400×400 gives scaleX 0.5 and scaleY 0.667; the else
        // branch scales to 533×400 and moves left by (533-400)/2, truncated to 66 px.
        if (scaleX > scaleY) {
            this.baseMatrix.postScale(scaleX, scaleX);
            positionY = (resHeight * scaleX - viewHeight) / 2;
            this.baseMatrix.postTranslate(0, -(int) positionY);
        } else {
            this.baseMatrix.postScale(scaleY, scaleY);
            positionX = (resWidth * scaleY - viewWidth) / 2;
            this.baseMatrix.postTranslate(-(int) positionX, 0);
        }
        this.setImageMatrix(this.baseMatrix);

        this.invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Refits only when the position or size changed; viewWidth and viewHeight also bound the
        // drag clamp.
        if (changed) {
            viewWidth = this.getWidth();
            viewHeight = this.getHeight();
            fitImage();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.operationType = OperationType.MOVE;
                this.downPoint.set(event.getX(), event.getY());
                // Snapshot taken so drag offsets are measured from where the image sits now.
                this.baseMatrix.set(getImageMatrix());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one of several fingers ends the gesture; neither ACTION_MOVE branch runs
                // again until a new ACTION_DOWN or second finger.
                this.operationType = OperationType.NONE;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                this.operationType = OperationType.ZOON_ROTATION;
                // Re-snapshot so scaling and rotating start from wherever the drag left the image.
                this.baseMatrix.set(getImageMatrix());
                this.centerPoints = new float[]{imageCenter.x, imageCenter.y};
                // baseMatrix now holds the on-screen matrix, so the pivot is the image center as
                // currently shown.
                this.baseMatrix.mapPoints(centerPoints);
                // The starting distance and angle are taken only when the matching flag is on,
                // since only then are they read on move.
                if (scalable) {
                    this.startScale = spacing(event);
                }
                if (rotatable) {
                    startRotation = rotation(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (removable) {
                    if (this.operationType == OperationType.MOVE
                            && (event.getPointerCount() == 1)) {
                        this.movePoint.set(event.getX(), event.getY());
                        this.workMatrix.set(baseMatrix);

                        // Total offset since ACTION_DOWN, applied to the snapshot rather than
                        // added event by event.
                        float dx = movePoint.x - downPoint.x;
                        float dy = movePoint.y - downPoint.y;
                        this.workMatrix.postTranslate(dx, dy);
                        this.centerPoints = new float[]{imageCenter.x, imageCenter.y};
                        workMatrix.mapPoints(centerPoints);
                        // keep the image center inside the view
                        float x = centerPoints[0], y = centerPoints[1];
                        // Pulls the mapped center back to the nearest edge; a center at x = -30 is
                        // shifted right by 30 to x = 0.
                        if (x > viewWidth) {
                            float positionX = viewWidth - x;
                            workMatrix.postTranslate(positionX, 0);
                        }
                        if (x < 0) {
                            workMatrix.postTranslate(-x, 0);
                        }
                        if (y > viewHeight) {
                            float positionY = viewHeight - y;
                            workMatrix.postTranslate(0, positionY);
                        }
                        if (y < 0) {
                            workMatrix.postTranslate(0, -y);
                        }
                        this.setImageMatrix(workMatrix);
                    }
                }

                if (this.operationType == OperationType.ZOON_ROTATION
                        && (event.getPointerCount() == 2)) {
                    this.workMatrix.set(this.baseMatrix);
                    if (scalable) {
                        // Ratio to the starting finger distance: fingers 200 px apart that spread
                        // to 300 px give 1.5.
                        float newScale = spacing(event) / startScale;
                        workMatrix.postScale(newScale, newScale, centerPoints[0],
                                centerPoints[1]);
                    }

                    if (rotatable) {
                        // Rotation in degrees since the second finger went down, applied around
                        // the same pivot as the scale.
                        float dr = rotation(event) - startRotation;
                        workMatrix.postRotate(dr, centerPoints[0], centerPoints[1]);
                    }
                    this.setImageMatrix(workMatrix);
                }

                break;
        }
        // Every event is consumed while enabled, so the view keeps receiving the rest of the
        // gesture.
        return true;
    }

    public void setRemovable(final boolean removable) {
        this.removable = removable;
    }

    public void setRotatable(final boolean rotatable) {
        this.rotatable = rotatable;
    }

    public void setScalable(final boolean scalable) {
        this.scalable = scalable;
    }

    /**
     * MOVE is set by the first finger, ZOON_ROTATION by a second finger, and NONE when an extra
     * finger lifts.
     */
    enum OperationType {
        NONE, MOVE, ZOON_ROTATION
    }
}
