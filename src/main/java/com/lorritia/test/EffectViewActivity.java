/*
 * Test screen that finds a text view, an image view and a source image view from the effect
 * library, paints each background red so their bounds show, and makes the source image rotatable,
 * removable and scalable. It then enables the scale listener in the text and image views' gesture
 * handlers. onStart and onClick add nothing beyond the framework call.
 */
package com.lorritia.test;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.lorritia.effectview.LeyiImageView;
import com.lorritia.effectview.LeyiTextView;
import com.lorritia.effectview.TouchGestureHandler;
import com.lorritia.photoblender.widget.SrcImageView;
import com.lorritia.resource.Id;
import com.lorritia.resource.Layout;

public class EffectViewActivity extends Activity {

    private LeyiTextView textView;
    private LeyiImageView imageView;
    private SrcImageView srcImageView;
    private FrameLayout frameLayout;
    private TouchGestureHandler textGestureHandler;
    private TouchGestureHandler imageGestureHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first; every findViewById below returns null before the layout is set.
        setContentView(Layout.activity_effect);

        textView = (LeyiTextView) findViewById(Id.leyitextView);
        textView.setBackgroundColor(Color.RED);
        imageView = (LeyiImageView) findViewById(Id.leyiimageView);
        imageView.setBackgroundColor(Color.RED);
        srcImageView = (SrcImageView) findViewById(Id.leyisrcImageview);
        srcImageView.setBackgroundColor(Color.RED);

        srcImageView.setRotatable(true);
        srcImageView.setRemovable(true);
        srcImageView.setScalable(true);

        frameLayout = (FrameLayout) findViewById(Id.framelayout);
        // 这个对象在View里面 要写在获取View之后
        textGestureHandler = textView.getGestureHandler();
        // Each handler belongs to its view, so it can only be read once the view has been found.
        imageGestureHandler = imageView.getGestureHandler();
        // The scale listeners are enabled only after both handlers have been obtained.
        textGestureHandler.scaleListener.enable();
        imageGestureHandler.scaleListener.enable();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Public onClick(View) is the signature an XML android:onClick attribute binds to; the id is
     * read but not acted on.
     */
    public void onClick(View v) {
        v.getId();
    }

}
