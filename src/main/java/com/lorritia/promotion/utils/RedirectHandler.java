/*
 * Reads a raw HTTP response and returns the Location target for a 301 or 302, or null for any
 * other status. UrlResolver feeds the result back into PlayStoreLauncher.resolveUrl.
 */
package com.lorritia.promotion.utils;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;

final class RedirectHandler implements ResponseHandler<String> {

    final UrlResolver owner;

    RedirectHandler(UrlResolver resolver) {
        this.owner = resolver;
    }

    @Override
    public final String handleResponse(HttpResponse httpResponse)
            throws ClientProtocolException, IOException {
        int code = httpResponse.getStatusLine().getStatusCode();
        String redir = null;
        if (code == HttpStatus.SC_MOVED_PERMANENTLY /*301*/
                || code == HttpStatus.SC_MOVED_TEMPORARILY /*302*/) {
            // The header's toString has the form "Location: value", so stripping that prefix
            // leaves the target. A 301 or 302 without a Location header gives an empty array and
            // throws, and UrlResolver catches that.
            redir = httpResponse.getHeaders("Location")[0]
                    .toString().replace("Location: ", "");
        }

        return redir;
    }

}
