/*
 * Holds one list row's icon, name and description views, which are looked up once per inflated row
 * so that the adapter can rebind them without searching again.
 */
package com.lorritia.promotion.adapter;

import android.view.View;
import android.widget.TextView;

import com.lorritia.promotion.IdRes;
import com.lorritia.promotion.DrawableRes;
import com.lorritia.promotion.widget.WebFrameLayout;

/**
 * 单列列表
 */
final class ListItemHolder {
	
	final ListItemAdapter adapter;
    public WebFrameLayout iconView;
    public TextView descriptionView;
    public TextView nameView;

    public ListItemHolder(ListItemAdapter adapter, View view) {
    	this.adapter = adapter;
    	
    	this.iconView = (WebFrameLayout) view.findViewById(IdRes.layout_web_icon);
        this.nameView = (TextView) view.findViewById(IdRes.tv_app_name);
        this.descriptionView = (TextView) view.findViewById(IdRes.tv_app_description);
        
        // The error and default images are configured here once per row, not on each bind.
        this.iconView.setErrorImageResId(DrawableRes.ly_promotion_img_crack);
        this.iconView.setImageResId(DrawableRes.ly_promotion_img_icon_default);
        this.iconView.setDefaultImageResId(DrawableRes.ly_promotion_img_icon_default);
    }
}
