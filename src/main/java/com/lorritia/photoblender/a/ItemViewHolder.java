package com.lorritia.photoblender.a;

import android.view.View;
import android.widget.TextView;

import com.lorritia.longan.photoblender.R;

/**
 * ViewHolder item for adapter.
 */
final class ItemViewHolder {

    public TextView label;

    /**
     * Constructor function.
     *
     * @param view view of item.
     */
    public ItemViewHolder(View view) {
        // Looks the label up once per inflated row so rebinding skips the view search.
        this.label = (TextView) view.findViewById(R.id.textView);
    }
}
