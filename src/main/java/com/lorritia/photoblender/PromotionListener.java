/*
 * Shows the main screen's gift button on the ready callback, but only if the promotion manager
 * still reports a promotion ready when the callback runs.
 */
package com.lorritia.photoblender;

import android.view.View;

import com.lorritia.promotion.PromotionCallback;
import com.lorritia.promotion.PromotionManager;

final class PromotionListener implements PromotionCallback {
    final MainActivity mainActivity;

	@Override
	public void onPromotionReady() {
		if (PromotionManager.isPromotionReady()) {
			mainActivity.giftButton.setVisibility(View.VISIBLE);
		}
	}

    PromotionListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

}
