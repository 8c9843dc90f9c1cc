package com.lorritia.promotion.utils;

import com.android.volley.Response;

/**
 * Discards successful responses.
 */
final class EmptyResponseListener implements Response.Listener {

    @Override
    public final void onResponse(Object response) {

    }

}
