/*
 * Backs a three-column grid with the wall list from PromotionDataStore, reading it again on every
 * call so the grid always shows the store's current list. The constructor computes one column
 * width from the screen width and two dimension resources, and ThreeColumnGridHolder applies that
 * width to each cell it builds. getView inflates a cell once, stores its holder in the tag, and
 * then only rebinds the icon URL and the title.
 */
package com.lorritia.promotion.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorritia.promotion.DimenRes;
import com.lorritia.promotion.LayoutRes;
import com.lorritia.promotion.base.PromotionDataStore;
import com.lorritia.promotion.base.WallEntity;
import com.lorritia.promotion.utils.ScreenInfoUtil;

import java.util.List;

/**
 * 三列网格列表适配器
 */
public final class ThreeColumnGridAdapter extends BaseAdapter {
    int columnWidth;
    private Context context;

    public ThreeColumnGridAdapter(Context context) {
        this.context = context;
        //保证列和列之间是定量的偏移像素
        Resources resources = context.getResources();
        int widthPixels = ScreenInfoUtil.getScreenSize(this.context).x;
        int horizontalSpacing = ((int) resources.getDimension(DimenRes.gridview_item_horizontal_spacing)) * 2;
        int paddingOfActivity = ((int) resources.getDimension(DimenRes.gv_spacing_of_walls_activity)) * 2;

        // Subtracts the two gaps between three columns and the padding on both sides, then splits
        // the rest evenly. Each dimension is truncated to int before it is multiplied. With width
        // 1080, spacing 10 and padding 16, the result is (1080 - 20 - 32) / 3 = 342.67, which is
        // cast down to 342.
        this.columnWidth = (int) ((widthPixels - horizontalSpacing - paddingOfActivity) * 1.0F / 3.0F);
    }

    /**
     * 获取广告包名
     */
    public static String getPackageName(int position) {
        // This is static, so a position can be mapped to its entry without an adapter instance. A
        // position outside the list makes List.get throw.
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
        // The count follows the live list from PromotionDataStore, so the grid must be notified when
        // that list changes.
        return getItems().size();
    }

    @Override
    public final Object getItem(int position) {
        return getItems().get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View contentView, ViewGroup viewGroup) {
        ThreeColumnGridHolder holder;

        if (contentView == null) {
            contentView = LayoutInflater.from(this.context).inflate(
                    LayoutRes.gridview_item_grid_1, viewGroup, false);
            holder = new ThreeColumnGridHolder(this, contentView);
            contentView.setTag(holder);
        } else {
            holder = (ThreeColumnGridHolder) contentView.getTag();
        }

        WallEntity adItem = (WallEntity) getItem(position);
        holder.iconView.setImageUrl(adItem.iconLink);
        holder.nameView.setText(adItem.title);

        return contentView;
    }
}
