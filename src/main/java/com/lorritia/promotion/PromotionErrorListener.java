/*
 * Handles a failed promotion request by marking the shared PromotionDataStore disabled, so that
 * isPromotionReady returns false. It then logs the Volley error under PromotionManager's tag.
 */
package com.lorritia.promotion;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorritia.promotion.base.PromotionDataStore;
import com.lorritia.promotion.action.ActionDispatcher;

final class PromotionErrorListener implements Response.ErrorListener {
    private final PromotionCallback callback;

    PromotionErrorListener(PromotionCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        PromotionDataStore instance = PromotionDataStore.getInstance();
        instance.setEnabled(false);

        ActionDispatcher.logEvent(PromotionManager.TAG, error.toString());
    }
}
