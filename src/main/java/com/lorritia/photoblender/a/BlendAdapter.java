/*
 * Supplies one gallery item per BlendMode constant, in the enum's declaration order, so a position
 * maps straight to BlendMode.values()[position]. getView reuses recycled rows through the
 * ItemViewHolder kept in each view's tag and sets only the label text.
 */
package com.lorritia.photoblender.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorritia.longan.photoblender.R;
import com.lorritia.photoblender.BlendMode;

/**
 * Adapter for blend mode.
 */
public final class BlendAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * Constructor function.
     *
     * @param context context
     */
    public BlendAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return BlendMode.values().length;
    }

    @Override
    public Object getItem(int position) {
        return BlendMode.values()[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since the item set is fixed by the enum.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder viewHolder;
        // A row is inflated and its holder cached in the tag only when no recycled view is
        // offered; a recycled row reuses the cached holder and needs no new findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gallery, parent, false);
            viewHolder = new ItemViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) convertView.getTag();
        }
        viewHolder.label.setText(BlendMode.values()[position].getLabel());
        return convertView;
    }
}
