/*
 * Fetches a URL once off the main thread without following redirects, then passes the redirect
 * target back into PlayStoreLauncher.resolveUrl. A chain of redirects is thus followed one hop per
 * new thread until a Play link or a non-redirect status is reached.
 */
package com.lorritia.promotion.utils;

import android.os.Handler;

import com.lorritia.promotion.action.ActionDispatcher;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class UrlResolver implements Runnable {

    private final String url;
    private final Handler handler;

    UrlResolver(String url, Handler handler) {
        this.url = url;
        this.handler = handler;
    }

    @Override
    public final void run() {
        HttpClient httpClient = new DefaultHttpClient();
        try {
            // With redirects off, RedirectHandler sees the 301 or 302 itself instead of the page
            // it points to.
            httpClient.getParams().setParameter("http.protocol.handle-redirects", false);
            HttpGet get = new HttpGet(url);
            String header = httpClient.execute(get, new RedirectHandler(this));
            // A null result, from any non-redirect status, counts as empty and leads to the
            // browser message.
            PlayStoreLauncher.resolveUrl(header, handler);
        } catch (Exception e) {
            // fall back to opening the URL in the browser
            handler.sendEmptyMessage(34120);
            ActionDispatcher.logEvent(PlayStoreLauncher.TAG, e.toString());
        } finally {
            // Runs after both success and failure, so the client's connections are released either
            // way.
            httpClient.getConnectionManager().shutdown();
        }
    }

}
