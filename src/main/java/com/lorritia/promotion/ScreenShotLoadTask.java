/*
 * Starts loading every screenshot of the activity's chosen ad through the shared Volley image
 * loader. Views are not added to the screen here; their ScreenShotViewListener inserts them once a
 * bitmap arrives.
 */
package com.lorritia.promotion;

import com.lorritia.promotion.base.BigadsEntity;
import com.lorritia.promotion.utils.VolleyHolder;
import com.lorritia.promotion.widget.LYNetworkScreenShotImageView;

import java.util.ArrayList;
import java.util.List;

final class ScreenShotLoadTask implements Runnable {
    final BigAdActivity activity;

    ScreenShotLoadTask(BigAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        BigadsEntity info = activity.adInfo;
        // The activity finishes itself when no ad is available
        if (info == null) {
            return;
        }
        if (info.screenShotLinks == null) {
            // A missing list is replaced by an empty one stored back on the ad, so the loop runs
            // zero times.
            info.screenShotLinks = new ArrayList<String>();
        }
        List<String> screenShotLinks = info.screenShotLinks;
        int size = screenShotLinks.size();

        for (int i = 0; i < size; i++) {
            String url = screenShotLinks.get(i);
            LYNetworkScreenShotImageView imageView = new LYNetworkScreenShotImageView(activity.getApplicationContext());
            // The loop index i travels with the view, so the view's place in the row follows the
            // link list.
            imageView.setListener(new ScreenShotViewListener(activity, i));
            imageView.setImageUrl(url, VolleyHolder.getImageLoader(activity.getApplicationContext()));
        }
    }
}
