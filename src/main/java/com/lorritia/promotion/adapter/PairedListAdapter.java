/*
 * Lays out the wall list from PromotionDataStore as rows of two entries, so row n shows entries 2n
 * and 2n+1. getView binds both halves of a PairedListHolder. Each half gets a click listener that
 * reports its entry to the OnAppClickListener held in the listener field. When the list has an odd
 * size, the right half of the last row is hidden.
 */
package com.lorritia.promotion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorritia.promotion.DrawableRes;
import com.lorritia.promotion.LayoutRes;
import com.lorritia.promotion.base.PromotionDataStore;
import com.lorritia.promotion.base.WallEntity;

import java.util.List;

/**
 * 双列列表适配器
 */
public final class PairedListAdapter extends BaseAdapter {
    private Context context;
    /**
     * This field is package-private so that the left and right click listeners read it at click
     * time. A listener set after rows are bound still gets their clicks, and null makes clicks do
     * nothing.
     */
    OnAppClickListener listener;

    public PairedListAdapter(Context context) {
        this.context = context;
    }
    
    private static List<WallEntity> getItems() {
    	return PromotionDataStore.getInstance().getWall().getWallList();
    }

    public final void setListener(OnAppClickListener listener) {
    	this.listener = listener;
    }

    @Override
    public final int getCount() {
        // The count rounds up: 5 entries give (5 + 1) / 2 = 3 rows, 6 entries also give 3, and an
        // empty list gives 0.
        return (getItems().size() + 1) / 2;
    }

    @Override
    @Deprecated
    public final Object getItem(int position) {
        // A row holds two entries, so there is no single item to return.
        return null;
    }

    @Override
    @Deprecated
    public final long getItemId(int position) {
        return -1;
    }

    @Override
    public final View getView(int position, View contentView, ViewGroup viewGroup) {
        PairedListHolder holder;

        if (contentView == null) {
            contentView = LayoutInflater.from(this.context).inflate(
                    LayoutRes.listview_item_list_2, viewGroup, false);
            holder = new PairedListHolder(this, contentView);
            contentView.setTag(holder);
        } else {
            holder = (PairedListHolder) contentView.getTag();
        }
        
        //--------------------------------------
        //第一列
        //--------------------------------------
        
        holder.leftIconView.setErrorImageResId(DrawableRes.ly_promotion_img_crack);
        holder.leftIconView.setImageResId(DrawableRes.ly_promotion_img_icon_default);
        holder.leftIconView.setDefaultImageResId(DrawableRes.ly_promotion_img_icon_default);

        // 填充第一列中的数据
        WallEntity leftAdItem = getItems().get(position * 2);
        holder.leftIconView.setImageUrl(leftAdItem.iconLink);
        holder.leftNameView.setText(leftAdItem.title);
        holder.leftDescriptionView.setText(leftAdItem.description);
        holder.leftContainer.setOnClickListener(new PairedLeftClickListener(holder, leftAdItem));
        
        //--------------------------------------
        //第二列
        //--------------------------------------
        
        if (getItems().size() % 2 == 1 && position == holder.adapter.getCount() - 1) {
            // 奇数个移除右侧的数据
            holder.rightContainer.setOnClickListener(null);
            holder.rightContainer.setVisibility(View.INVISIBLE);

        } else {
            // Visibility is restored here because a recycled view may come from a last row whose
            // right half was hidden.
            holder.rightContainer.setVisibility(View.VISIBLE);

            holder.rightIconView.setErrorImageResId(DrawableRes.ly_promotion_img_crack);
            holder.rightIconView.setImageResId(DrawableRes.ly_promotion_img_icon_default);
            holder.rightIconView.setDefaultImageResId(DrawableRes.ly_promotion_img_icon_default);

            // 填充第二列中的数据
            WallEntity rightAdItem = getItems().get(position * 2 + 1);
            holder.rightIconView.setImageUrl(rightAdItem.iconLink);
            holder.rightNameView.setText(rightAdItem.title);
            holder.rightDescriptionView.setText(rightAdItem.description);
            holder.rightContainer.setOnClickListener(new PairedRightClickListener(holder, rightAdItem));
        }

        return contentView;
    }
}
