/*
 * Shows two images stacked at the view's size: a lower bitmap drawn opaque and an upper bitmap
 * drawn through topPaint, whose alpha and Xfermode decide how it blends. Both bitmaps are static,
 * so every instance, including subclasses, shares them, and the static recycle() frees them for
 * all. The setters replace a bitmap and recycle the old one, but they neither rescale nor redraw.
 * onLayout records the view size and center-crops both bitmaps to it, and refreshLayout repeats
 * that crop and invalidates. The opacity and mode setters update topPaint and the label that
 * describe() builds.
 */
package com.lorritia.photoblender.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lorritia.common.ImageUtils;
import com.lorritia.photoblender.BlendMode;
import com.lorritia.photoblender.XfermodeFactory;

import java.text.MessageFormat;

public class BlenderView extends View {
    /**
     * Used only by describe(); the real blending comes from the Xfermode that setTopPaintMode puts
     * on topPaint.
     */
    private BlendMode blendMode = BlendMode.BLEND;
    protected static Bitmap bottomBitmap;
    protected Paint bottomPaint;

    /**
     * Mirrors topPaint's alpha in the range 0–255 and is the value describe() reports.
     */
    private int topAlpha = 128; // 50%
    private OperationType operationType = OperationType.TYPE_NONE;
    protected static Bitmap topBitmap;
    protected Paint topPaint;
    protected int viewWidth = 0, viewHeight = 0;

    public BlenderView(Context context) {
        super(context);
        initPaints();
    }

    public BlenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public BlenderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    /**
     * Scales src by the larger of the two axis ratios so it covers dstWidth×dstHeight, then crops
     * the overflowing axis evenly from both sides. Example: 1000×500 into 400×400 gives scaleX 0.4
     * and scaleY 0.8; the else branch scales by 0.8 and takes a 500×500 region from x=250, which
     * the matrix shrinks to 400×400.
     */
    private static Bitmap centerCropScale(final Bitmap src, final int dstWidth,
                                          final int dstHeight) {

        Bitmap outputBitmap = null;

        int inputWidth = src.getWidth(), inputHeight = src.getHeight();

        float scaleX = dstWidth * 1f / inputWidth, scaleY = dstHeight * 1f / inputHeight;
        Matrix matrix = new Matrix();
        float positionX, positionY;
        // Here the width needs more enlargement, so the width fits exactly and the height
        // overflows; the source region is the full width and dstHeight/scaleX rows centered
        // vertically.
        if (scaleX > scaleY) { // crop
            matrix.setScale(scaleX, scaleX);
            positionY = (inputHeight - dstHeight / scaleX) / 2;
            outputBitmap = Bitmap.createBitmap(src, 0, (int) positionY,
                    (int) (dstWidth / scaleX), (int) (dstHeight / scaleX), matrix, false);
        } else {
            matrix.setScale(scaleY, scaleY);

            positionX = (inputWidth - dstWidth / scaleY) / 2;
            outputBitmap = Bitmap.createBitmap(src, (int) positionX, 0,
                    (int) (dstWidth / scaleY), (int) (dstHeight / scaleY), matrix, false);
        }

        return outputBitmap;
    }

    /**
     * Replaces each non-null shared bitmap with its cropped copy; a null slot is skipped.
     */
    private static void rescaleBitmaps(int viewWidth, int viewHeight) {
        if (bottomBitmap != null) {
            bottomBitmap = centerCropScale(bottomBitmap, viewWidth, viewHeight);
        }
        if (topBitmap != null) {
            topBitmap = centerCropScale(topBitmap, viewWidth, viewHeight);
        }
    }

    /**
     * 对各个bitmap 做回收
     */
    private static void recycleBitmaps(Bitmap...  bmps) {
        // Null and already recycled entries are skipped, so passing an unset or already freed slot
        // does nothing.
        for (Bitmap bmp : bmps) {
            if (bmp != null && !bmp.isRecycled()) {
                bmp.recycle();// 回收图片所占的内存
            }
        }
        System.gc();
    }
    /**
     * The fields keep pointing at the recycled bitmaps, so new bitmaps must be set before the view
     * draws again.
     */
    public static void recycle() {
        recycleBitmaps(bottomBitmap, topBitmap);
    }

    /**
     * Called from every constructor, which runs before a subclass's field initializers; topPaint
     * starts at topAlpha, which is 128.
     */
    protected void initPaints() {
        this.bottomPaint = new Paint();
        this.bottomPaint.setAntiAlias(true);
        this.bottomPaint.setAlpha(255);

        this.topPaint = new Paint();
        this.topPaint.setAntiAlias(true);
        this.topPaint.setAlpha(topAlpha);

    }

    /**
     * Call this after changing a bitmap: it crops both shared bitmaps to the last laid-out size
     * and then redraws.
     */
    public final void refreshLayout() {
        rescaleBitmaps(viewWidth, viewHeight);
        invalidate();
    }

    public final int getViewWidth() {
        return viewWidth;
    }

    public final int getViewHeight() {
        return viewHeight;
    }

    public final String describe() {
        StringBuilder sb = new StringBuilder();
        sb.append(blendMode.getName());
        // topAlpha 128 gives (int)(128/255*100) = 50, so the label is the mode name, two spaces,
        // then 50%.
        String percent = MessageFormat.format("{0}%", (int) (topAlpha * 1f / 255
                * 100));
        sb.append("  ").append(percent);
        return sb.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // TYPE_NONE shows both layers; the other two cases draw a single bitmap through topPaint,
        // so its alpha and blend mode still apply.
        switch (operationType) {
            case TYPE_TOP:
                if (bottomBitmap != null) {
                    canvas.drawBitmap(bottomBitmap, .0f, .0f, topPaint);
                }
                break;
            case TYPE_BUTTOM:
                if (topBitmap != null) {
                    canvas.drawBitmap(topBitmap, .0f, .0f, topPaint);
                }
                break;
            case TYPE_NONE:
                // 绘制图像处理结果
                if (bottomBitmap != null) {
                    canvas.drawBitmap(bottomBitmap, .0f, .0f, bottomPaint);
                }
                if (topBitmap != null) {
                    canvas.drawBitmap(topBitmap, .0f, .0f, topPaint);
                }
                break;
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Recorded on every layout; the file-path setters sample images against this size.
        viewWidth = right - left;
        viewHeight = bottom - top;

        // Runs on every layout pass, not only when the size changes.
        rescaleBitmaps(viewWidth, viewHeight);
    }

    /**
     * 设置BottomBitmap
     *
     * @param resid
     */
    public void setBottomBitmap(int resid) {

        // The previous bitmap is recycled before it is replaced. There is no rescale or invalidate
        // here, so refreshLayout is needed to show the new image.
        recycleBitmaps(bottomBitmap);

        bottomBitmap = BitmapFactory.decodeResource(getResources(), resid);
    }

    public void setBottomBitmap(Bitmap bitmap) {
        recycleBitmaps(bottomBitmap);
        bottomBitmap = bitmap;
    }

    /**
     * 加载Bottom图片数据
     *
     * @param filePath
     */
    public void setBottomBitmap(String filePath) {

        recycleBitmaps(bottomBitmap);
        // Sampled to the current view size, which is 0×0 until the first layout.
        bottomBitmap = ImageUtils.decodeSampledBitmap(filePath, viewWidth, viewHeight);
    }

    public void setOperationType(final OperationType operationType) {
        this.operationType = operationType;
        invalidate();
    }

    public void setTopBitmap(int resid) {
        recycleBitmaps(topBitmap);
        topBitmap = BitmapFactory.decodeResource(getResources(), resid);
    }

    public void setTopBitmap(Bitmap bitmap) {
        recycleBitmaps(topBitmap);
        topBitmap = bitmap;
    }

    /**
     * 加载Top图片数据
     *
     * @param filePath
     */
    public void setTopBitmap(String filePath) {
        recycleBitmaps(topBitmap);
        topBitmap = ImageUtils.decodeSampledBitmap(filePath, viewWidth, viewHeight);
    }

    /**
     * Clamps to 0–255, so 300 becomes 255 and -5 becomes 0, then keeps topPaint and topAlpha in
     * step.
     */
    public void setTopOpactity(int topOpactity) {
        if (topOpactity < 0) {
            topOpactity = 0;
        }
        if (topOpactity > 255) {
            topOpactity = 255;
        }
        this.topPaint.setAlpha(topOpactity);
        this.topAlpha = topOpactity;
        invalidate();
    }

    public void setTopOpactityByRate(float rate) {
        // Maps 0..1 onto alpha: 0.5 gives 128, and 1.0 gives 256, which the clamp lowers to 255.
        setTopOpactity((int) (rate * 256));
    }

    /**
     * Unlike the opacity setters this does not invalidate, so the new mode appears on the next
     * redraw.
     */
    public void setTopPaintMode(final BlendMode mode) {
        this.blendMode = mode;
        this.topPaint.setXfermode(XfermodeFactory.getXfermode(mode));
    }

    public enum OperationType {
        TYPE_BUTTOM, TYPE_TOP, TYPE_NONE
    }
}
