/*
 * Discards the body of a successful Volley string response.
 */
package com.lorritia.promotion.utils;

import com.android.volley.Response;

final class EmptyResponseListener implements Response.Listener<String> {

    @Override
    public final void onResponse(String response) {

    }

}
