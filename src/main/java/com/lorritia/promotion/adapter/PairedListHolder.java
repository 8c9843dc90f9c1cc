/*
 * Caches the views of both halves of a paired row. The adapter reference lets
 * PairedLeftClickListener and PairedRightClickListener reach the adapter's current
 * OnAppClickListener.
 */
package com.lorritia.promotion.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorritia.promotion.IdRes;
import com.lorritia.promotion.widget.WebFrameLayout;

/**
 * 双列列表
 */
final class PairedListHolder {

	/**
	 * The click listeners read this through the holder; the holder itself does not use it.
	 */
	final PairedListAdapter adapter;
    public LinearLayout leftContainer;
    public WebFrameLayout leftIconView;
    public TextView leftDescriptionView;
    public TextView leftNameView;
    public LinearLayout rightContainer;
    public WebFrameLayout rightIconView;
    public TextView rightDescriptionView;
    public TextView rightNameView;

    public PairedListHolder(PairedListAdapter adapter, View view) {
    	this.adapter = adapter;
    	
        // 获取第一列中的控件
        this.leftContainer = (LinearLayout) view.findViewById(IdRes.container_left);
        this.leftIconView = (WebFrameLayout) view.findViewById(IdRes.layout_web_icon_left);
        this.leftNameView = (TextView) view.findViewById(IdRes.tv_app_name_left);
        this.leftDescriptionView = (TextView) view.findViewById(IdRes.tv_app_description_left);

        // 获取第二列中的控件
        this.rightContainer = (LinearLayout) view.findViewById(IdRes.container_right);
        this.rightIconView = (WebFrameLayout) view.findViewById(IdRes.layout_web_icon_right);
        this.rightNameView = (TextView) view.findViewById(IdRes.tv_app_name_right);
        this.rightDescriptionView = (TextView) view.findViewById(IdRes.tv_app_description_right);
    }
}
