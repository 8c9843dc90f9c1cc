/*
 * Backs a single-column list with the wall list from PromotionDataStore, which it fetches again on
 * every call, so the count and the rows follow the store's current list. getView inflates a row
 * once and stores its ListItemHolder in the tag. On reuse it only rebinds the icon URL, title and
 * description, because the holder already set the icon placeholders.
 */
package com.lorritia.promotion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorritia.promotion.LayoutRes;
import com.lorritia.promotion.base.PromotionDataStore;
import com.lorritia.promotion.base.WallEntity;

import java.util.List;

/**
 * 单列列表适配器
 */
public final class ListItemAdapter extends BaseAdapter {
    private Context context;

    public ListItemAdapter(Context context) {
        this.context = context;
    }
    
    /**
     * 获取广告包名
     */
    public static String getPackageName(int position) {
        // This is static, so a click handler can map a list position to its entry without the
        // adapter. A position past the end of the list makes List.get throw.
        return getItems().get(position).appId;
    }

    private static List<WallEntity> getItems() {
    	return PromotionDataStore.getInstance().getWall().getWallList();
    }
    
    public static String getDownloadUrl(int position) {
        return getItems().get(position).targetLink;
    }

    @Override
    public final int getCount() {
        // The count follows the live list from PromotionDataStore, so the list must be notified when
        // that list changes.
        return getItems().size();
    }

    @Override
    public final Object getItem(int position) {
        return getItems().get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the store's list changes.
        return position;
    }

    @Override
    public final View getView(int position, View contentView, ViewGroup viewGroup) {
        ListItemHolder holder;

        if (contentView == null) {
            contentView = LayoutInflater.from(this.context).inflate(
                    LayoutRes.listview_item_list_1, viewGroup, false);
            holder = new ListItemHolder(this, contentView);
            contentView.setTag(holder);
        } else {
            holder = (ListItemHolder) contentView.getTag();
        }

        WallEntity adItem = (WallEntity) getItem(position);
        holder.iconView.setImageUrl(adItem.iconLink);
        holder.nameView.setText(adItem.title);
        holder.descriptionView.setText(adItem.description);

        return contentView;
    }
}
