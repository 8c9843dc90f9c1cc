/*
 * Called from loadPromotion and PromotionResponseListener once isPromotionReady holds.
 */
package com.lorritia.promotion;

public interface PromotionCallback {
    void onPromotionReady();
}
