/*
 * Receives the load result for one screenshot of BigAdActivity's ad. On success it sizes the view
 * to the row's height, tags it with its list index, inserts it in index order and resets all
 * margins; on failure it only logs.
 */
package com.lorritia.promotion;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorritia.promotion.action.ActionDispatcher;
import com.lorritia.promotion.widget.ScreenShotListener;

final class ScreenShotViewListener implements ScreenShotListener {
    final BigAdActivity activity;
    private final int index;

    ScreenShotViewListener(BigAdActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    // Screenshots load in any order; keep them sorted by their list index.
    private int findInsertIndex(int index) {
        // Returns the position of the first child tagged with a larger index, else the end. With
        // children tagged 0, 2 and 5, index 3 gives position 2 and index 6 gives 3. Every child
        // must carry an Integer under tag_index, since the cast does not allow a missing tag.
        int childCount = activity.screenShotLayout.getChildCount();
        int loopIndex = 0;
        while (loopIndex < childCount) {
            View child = activity.screenShotLayout.getChildAt(loopIndex);
            int childIndex = (Integer) child.getTag(IdRes.tag_index);
            if (index < childIndex) {
                return loopIndex;
            }
            loopIndex++;
        }
        return childCount;
    }

    private void relayoutScreenShots() {
        int childCount = activity.screenShotLayout.getChildCount();
        for (int loop = 0; loop < childCount; loop++) {
            View child = activity.screenShotLayout.getChildAt(loop);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
            // The first child gets no margin and each later one a 15 pixel left gap, so the
            // spacing stays right after any insertion, including one at the front.
            if (loop == 0) {
                params.setMargins(0, 0, 0, 0);
            } else {
                params.setMargins(15, 0, 0, 0);
            }
            child.setLayoutParams(params);
        }
    }

    @Override
    public final void onImageLoaded(ImageView imageView, Bitmap bitmap) {
        // A load can finish after the screen has started closing; nothing is added in that case.
        if (activity.isFinishing()) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int containerHeight = activity.screenShotLayout.getMeasuredHeight();
        // Keeps the bitmap's aspect ratio at the row's height using integer division: a 1080x1920
        // bitmap in a 480 high row gets 1080*480/1920 = 270 wide.
        int containerWidth = width * containerHeight / height;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(containerWidth, containerHeight);
        imageView.setImageBitmap(bitmap);
        imageView.setTag(IdRes.tag_index, index);
        int insertIndex = findInsertIndex(index);
        activity.screenShotLayout.addView(imageView, insertIndex, params);
        relayoutScreenShots();
    }

    @Override
    public final void onImageError(String errorInfo) {
        ActionDispatcher.logEvent(BigAdActivity.TAG, errorInfo);
    }
}
