/*
 * Discards Volley request errors, so callers can queue requests without handling failures.
 */
package com.lorritia.promotion.utils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class EmptyErrorListener implements Response.ErrorListener {

    @Override
    public final void onErrorResponse(VolleyError error) {

    }

}
