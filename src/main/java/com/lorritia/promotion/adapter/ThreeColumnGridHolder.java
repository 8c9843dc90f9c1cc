/*
 * Caches one three-column grid cell's views and sets the cell's width from
 * ThreeColumnGridAdapter.columnWidth, so the sizing and placeholder images happen once per
 * inflated view.
 */
package com.lorritia.promotion.adapter;

import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorritia.promotion.DrawableRes;
import com.lorritia.promotion.IdRes;
import com.lorritia.promotion.widget.WebFrameLayout;

/**
 * 三列网格列表
 */
final class ThreeColumnGridHolder {

    final ThreeColumnGridAdapter adapter;
    public LinearLayout containerLayout;
    public WebFrameLayout iconView;
    public TextView nameView;

    public ThreeColumnGridHolder(ThreeColumnGridAdapter adapter, View view) {
    	this.adapter = adapter;
    	
        this.containerLayout = (LinearLayout) view.findViewById(IdRes.layout_container);
        this.iconView = (WebFrameLayout) view.findViewById(IdRes.layout_web_icon);
        this.nameView = (TextView) view.findViewById(IdRes.tv_app_name);

        // The cast needs the container's layout params to be AbsListView.LayoutParams. That holds
        // when the container is the cell root inflated against an AbsListView parent.
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) containerLayout.getLayoutParams();
        params.width = adapter.columnWidth;// 设置item的宽度，每个Item都有相同的宽度
        containerLayout.setLayoutParams(params);
        
        // This is a larger share than the four-column cell's twelfth: a 342 px column gives 342 /
        // 10 = 34 px of padding on each side of the icon.
        int padding = adapter.columnWidth / 10;
        this.iconView.setPadding(padding, padding, padding, padding);

        this.iconView.setErrorImageResId(DrawableRes.ly_promotion_img_crack);
        this.iconView.setImageResId(DrawableRes.ly_promotion_img_icon_default);
        this.iconView.setDefaultImageResId(DrawableRes.ly_promotion_img_icon_default);
    }
}
