/*
 * Handles a successful promotion request. It reports the raw JSON and has PromotionConfigParser
 * parse it, then marks the store enabled and checks whether a promotion can be shown, calling the
 * callback only in that case.
 */
package com.lorritia.promotion;

import com.android.volley.Response;
import com.lorritia.promotion.base.PromotionDataStore;
import com.lorritia.promotion.action.ActionDispatcher;
import com.lorritia.promotion.parser.PromotionConfigParser;

import org.json.JSONObject;

final class PromotionResponseListener implements Response.Listener<JSONObject> {
    private final PromotionCallback callback;

    PromotionResponseListener(PromotionCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(JSONObject jRoot) {
        ActionDispatcher.reportEvent(PromotionManager.TAG, jRoot.toString());
        PromotionConfigParser configParser = PromotionConfigParser.getInstance();
        configParser.parse(jRoot);
        PromotionDataStore instance = PromotionDataStore.getInstance();
        // Must come before isPromotionReady, which returns false while the store is disabled.
        instance.setEnabled(true);

        if (PromotionManager.isPromotionReady()) {
            if (callback != null) {
                callback.onPromotionReady();
            }

        } else {
            // Parsed data that cannot show a promotion does not count as loaded
            instance.setEnabled(false);
        }
    }
}
