/*
 * Shows one big promotion ad picked at random from the shared PromotionDataStore. The screen has a
 * feature graphic, an icon, a title, a description and a download button, plus a row of
 * screenshots that ScreenShotLoadTask loads later and ScreenShotViewListener places. If the store
 * has no ad, the activity finishes at once and the posted task then returns without work. A
 * download tap records the click for the chosen app and then opens the ad's target link.
 */
package com.lorritia.promotion;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorritia.promotion.base.BigadsEntity;
import com.lorritia.promotion.base.PromotionDataStore;
import com.lorritia.promotion.base.PromotionTtype;
import com.lorritia.promotion.utils.ClickUploader;
import com.lorritia.promotion.utils.PlayStoreLauncher;
import com.lorritia.promotion.widget.WebFrameLayout;

public class BigAdActivity extends Activity implements View.OnClickListener {
    /**
     * Log tag, also used by ScreenShotViewListener when a screenshot fails to load.
     */
    static final String TAG = BigAdActivity.class.getSimpleName();
    /**
     * Chosen once in onCreate and null when the store had no ad; package-private because
     * ScreenShotLoadTask reads it.
     */
    BigadsEntity adInfo;
    private View rootLayout;
    private WebFrameLayout topGraphicView;
    private WebFrameLayout webIconView;
    private TextView appNameView;
    private TextView descriptionView;
    private ImageView downloadButton;
    /**
     * Package-private so ScreenShotViewListener can insert loaded screenshots into it and size
     * them from its measured height.
     */
    LinearLayout screenShotLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_bigad);
        rootLayout = findViewById(IdRes.layout_bigad_root);
        rootLayout.setVisibility(View.INVISIBLE);
        topGraphicView = (WebFrameLayout) findViewById(IdRes.layout_top_graphic);
        webIconView = (WebFrameLayout) findViewById(IdRes.layout_web_icon);
        appNameView = (TextView) findViewById(IdRes.tv_app_name);
        descriptionView = (TextView) findViewById(IdRes.tv_app_description);
        downloadButton = (ImageView) findViewById(IdRes.btn_download);
        screenShotLayout = (LinearLayout) findViewById(IdRes.layout_screen_shot);
        findViewById(IdRes.btn_back).setOnClickListener(this);
        rootLayout.setVisibility(View.VISIBLE);

        adInfo = PromotionDataStore.getInstance().getRandomBigads();
        // With no ad there is nothing to fill in, so the screen closes; the views found above are
        // left empty.
        if (adInfo == null) {
            finish();
        } else {
            topGraphicView.setAspectRatio(1024, 500, PromotionConfig.bigAdRatioPoint);
            topGraphicView.setImageUrl(adInfo.featureGraphicLink);
            topGraphicView.setScaleType(ImageView.ScaleType.FIT_XY);
            topGraphicView.setDefaultImageResId(DrawableRes.ly_promotion_img_default);
            topGraphicView.setErrorImageResId(DrawableRes.ly_promotion_img_crack);

            webIconView.setAspectRatio(1, 1, PromotionConfig.iconRatioPoint);
            webIconView.setImageResId(DrawableRes.ly_promotion_img_icon_default_dark);
            webIconView.setImageUrl(adInfo.iconLink);
            webIconView.setDefaultImageResId(DrawableRes.ly_promotion_img_icon_default_dark);
            webIconView.setErrorImageResId(DrawableRes.ly_promotion_img_crack);

            appNameView.setText(adInfo.title);
            descriptionView.setText(adInfo.description);
            // The download listener is set only in this branch, so the download case in onClick
            // runs only after adInfo was set.
            downloadButton.setOnClickListener(this);
        }
        // Runs later on the main thread, not inside onCreate, and is posted on both branches, so
        // ScreenShotLoadTask has to handle a null adInfo itself.
        getWindow().getDecorView().post(new ScreenShotLoadTask(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case IdRes.btn_back:
                onBackPressed();
                break;
            case IdRes.btn_download:
                // The click is reported with the BIGADS type and this ad's app id before the link
                // is opened.
                ClickUploader.uploadClickEvent(this, PromotionTtype.BIGADS, adInfo.appId);
                PlayStoreLauncher.openUrl(this, adInfo.targetLink);
                break;
        }
    }
}
