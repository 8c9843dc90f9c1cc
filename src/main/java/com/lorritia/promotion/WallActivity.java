/*
 * Hosts the promotion wall as one fragment chosen by style. The style defaults to
 * PromotionConfig.wallAdStyle and is replaced by the WallAdStyle extra that showPromotion puts in
 * the intent, when that extra is non-empty. onCreate adds the matching list or grid fragment into
 * the content container and commits it.
 */
package com.lorritia.promotion;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lorritia.promotion.base.WallAdStyle;
import com.lorritia.promotion.wall.ui.Grid1WallFragment;
import com.lorritia.promotion.wall.ui.Grid2WallFragment;
import com.lorritia.promotion.wall.ui.List1WallFragment;
import com.lorritia.promotion.wall.ui.List2WallFragment;

public class WallActivity extends Activity implements View.OnClickListener {

    private static final String TAG = WallActivity.class.getSimpleName();
    private WallAdStyle adStyle = PromotionConfig.wallAdStyle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_walls);
        findViewById(IdRes.btn_back).setOnClickListener(this);
        // An absent or empty extra keeps the configured default instead of passing an empty value
        // to fromValue.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("WallAdStyle"))) {
            adStyle = WallAdStyle.fromValue(getIntent().getStringExtra("WallAdStyle"));
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        switch (adStyle) {
            case List1:
                List1WallFragment list1WallFragment = new List1WallFragment();
                // Each style adds its fragment under its own tag, such as List1Fragment, which
                // findFragmentByTag can then match.
                transaction.add(IdRes.layout_content, list1WallFragment, "List1Fragment");
                break;
            case List2:
                List2WallFragment list2WallFragment = new List2WallFragment();
                transaction.add(IdRes.layout_content, list2WallFragment, "List2Fragment");
                break;
            case Grid1:
                Grid1WallFragment grid1WallFragment = new Grid1WallFragment();
                transaction.add(IdRes.layout_content, grid1WallFragment, "Grid1Fragment");
                break;
            case Grid2:
                Grid2WallFragment grid2WallFragment = new Grid2WallFragment();
                transaction.add(IdRes.layout_content, grid2WallFragment, "Grid2Fragment");
                break;
        }
        // commitAllowingStateLoss lets the commit go through even after the activity's state has
        // been saved, at the cost of the transaction being lost if that state is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case IdRes.btn_back:
                onBackPressed();
                break;
        }
    }
}
