/*
 * Frame that shows a network image under a progress bar and sizes itself to an aspect ratio.
 * onFinishInflate looks up both children and turns off the image view's layout-time loading, so a
 * load starts only when setImageUrl posts a LoadUrlTask. The image view reports back through the
 * WebImageListener methods, which hide the progress bar and, on error, log the message. The frame
 * is the image view's listener from inflation and each attach until detach.
 */
package com.lorritia.promotion.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lorritia.promotion.IdRes;
import com.lorritia.promotion.StyleableRes;
import com.lorritia.promotion.action.ActionDispatcher;

public class WebFrameLayout extends FrameLayout implements WebImageListener {
    private static final String TAG = WebFrameLayout.class.getSimpleName();

    /**
     * 参照点
     */
    public enum ReferencePoint {
        WIDTH,
        HEIGHT
    }

    private int aspectWidthRatio = 1;
    private int aspectHeightRatio = 1;

    /**
     * The side onMeasure takes as given; the other side is scaled from it by the ratio.
     */
    private ReferencePoint referencePoint = ReferencePoint.HEIGHT;

    LYNetworkImageView imageView;
    private ProgressBar progressBar;

    public WebFrameLayout(Context context) {
        super(context);
    }

    public WebFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public WebFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs)
    {
        TypedArray arr = context.obtainStyledAttributes(attrs, StyleableRes.WebFrameLayout);
        aspectWidthRatio = arr.getInteger(StyleableRes.WebFrameLayout_width_ratio, 1);
        aspectHeightRatio = arr.getInteger(StyleableRes.WebFrameLayout_height_ratio, 1);

        // Value 0 selects WIDTH; any other value, including the default 1 when the attribute is
        // absent, selects HEIGHT.
        if (arr.getInt(StyleableRes.WebFrameLayout_reference_point, 1) == 0) {
            referencePoint = ReferencePoint.WIDTH;
        } else {
            referencePoint = ReferencePoint.HEIGHT;
        }
        arr.recycle();
    }

    private void hideProgress()
    {
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onImageLoaded() {
        hideProgress();
    }

    @Override
    public final void onImageError(String errorMsg) {
        hideProgress();
        ActionDispatcher.logEvent(TAG, errorMsg);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unhooks the frame so a request finishing after detach reaches no listener;
        // onAttachedToWindow restores it.
        imageView.setListener(null);
        imageView.setImageBitmap(null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        imageView.setListener(this);
    }

    @Override
    protected void onFinishInflate() {
        imageView = (LYNetworkImageView)findViewById(IdRes.img_web_icon);
        progressBar = (ProgressBar)findViewById(IdRes.progressbar_web_icon);
        imageView.setListener(this);
        // Without this, each layout pass could start a load of its own instead of only LoadUrlTask
        // doing so.
        imageView.setNeedLoadImage(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When both sizes are non-zero, WIDTH copies the width into defHeight and HEIGHT keeps the
        // height; when only the width is non-zero, it becomes defHeight.
        int defWidth = getDefaultSize(0, widthMeasureSpec);
        int defHeight = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(defWidth, defHeight);

        defWidth = getMeasuredWidth();
        defHeight = getMeasuredHeight();

        if (defWidth != 0 && defHeight != 0) {
            switch (referencePoint) {
                case WIDTH:
                    defHeight = defWidth;
                    break;
                case HEIGHT:
                    break;
                default:
                    defHeight = 0;
                    break;
            }

        } else if (defWidth != 0) {
            defHeight = defWidth;
        }

        // defHeight is the reference side in both cases. E.g. 400 by 300 with ratio 4:3: HEIGHT
        // keeps 300 high and makes (int)(300*4/3) = 400 wide; WIDTH makes 400 wide and 400*3/4 =
        // 300 high.
        switch (referencePoint) {
            case WIDTH:
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(defHeight, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int)(defHeight*(aspectHeightRatio * 1.0f / aspectWidthRatio)), MeasureSpec.EXACTLY);
                break;
            case HEIGHT:
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int)(defHeight*(aspectWidthRatio * 1.0f / aspectHeightRatio)), MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(defHeight, MeasureSpec.EXACTLY);
                break;
            default:
                break;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAspectRatio(int widthRatio, int heightRatio, ReferencePoint referencePoint) {
        // Ratios of 0 or below fall back to 1; requestLayout applies the change on the next
        // measure.
        aspectWidthRatio = widthRatio > 0 ? widthRatio : 1;
        aspectHeightRatio = heightRatio > 0 ? heightRatio : 1;
        this.referencePoint = referencePoint;
        requestLayout();
    }

    public void setDefaultImageResId(int defaultImage) {
        imageView.setDefaultImageResId(defaultImage);
    }

    public void setErrorImageResId(int errorImage) {
        imageView.setErrorImageResId(errorImage);
    }

    public void setImageResId(int resId) {
        // Passing the error image's id makes the image view report an error, which hides the
        // progress bar and logs.
        imageView.setImageResource(resId);
    }

    public void setImageUrl(String url) {
    	// The bar stays visible until onImageLoaded or onImageError; the load itself runs later
    	// from the view's message queue.
    	progressBar.setVisibility(View.VISIBLE);
        post(new LoadUrlTask(this, url));
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
    }

}
