/*
 * Checks how the promotion manager loads its config at startup and decides whether the gift button
 * shows. Starting the main screen must send one info request. Across a table of configs and HTTP
 * codes, the gift's visibility must match PromotionManager.isPromotionReady and the expected
 * value. Repeated loads while the config is not ready must not add more than four network
 * dispatcher threads.
 */
package com.lorritia.promotion;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.android.volley.NetworkDispatcher;
import com.lorritia.promotion.base.PromotionDataStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PromotionManagerTest {
    @Rule
    public final PromoServer server = new PromoServer();

    @Test
    public void startAsksForConfigAndShowsGiftWhenReady() {
        server.config = PromoServer.config("wall", "list-1", "list-1", server.apps(1), "[]");
        View gift = PromoServer.startMain();
        PromoServer.await(() -> gift.getVisibility() == View.VISIBLE);
        // The device id varies per run, so everything after "did=" is cut before comparing.
        assertEquals("/index.php?action=info&appid=com.lorritia.longan.photoblender&app_ver=1.0&version=0.2&did=",
                server.requests.get(0).replaceFirst("did=.*", "did="));
    }

    @Test
    public void giftShowsOnlyWhenReady() {
        String walls = server.apps(1), ready = PromoServer.config("wall", "list-1", "list-1", walls, "[]");
        // Each row holds the body served, the HTTP code and whether the promotion should be ready.
        // A bigads config with no wall apps, or a type other than wall with apps, counts as ready.
        // A body code of 500, enable 0, an empty wall, an HTTP 500 or a malformed body does not.
        Object[][] cases = {
                {PromoServer.config("bigads", "", "", "[]", server.bigads()), 200, true},
                {ready.replace("'ad_type':'wall'", "'ad_type':'video'"), 200, true},
                {ready.replace("'code':200", "'code':500"), 200, false},
                {ready.replace("'enable':1", "'enable':0"), 200, false},
                {PromoServer.config("wall", "list-1", "list-1", "[]", "[]"), 200, false},
                {ready, 500, false},
                {"{", 200, false},
        };
        for (Object[] c : cases) {
            PromotionDataStore.getInstance().reset();
            server.config = (String) c[0];
            server.configCode = (Integer) c[1];
            // The count taken before this round makes the wait below watch for this round's
            // request, not earlier ones.
            int asked = server.requests.size();
            View gift = PromoServer.startMain();
            PromoServer.await(() -> server.requests.size() > asked);
            if ((Boolean) c[2]) PromoServer.await(() -> gift.getVisibility() == View.VISIBLE);
            // The extra half second lets a late visibility change appear in the cases expected to
            // stay hidden.
            PromoServer.idle(500);
            assertEquals(c[0].toString(), c[2], gift.getVisibility() == View.VISIBLE);
            assertEquals(c[2], PromotionManager.isPromotionReady());
        }
    }

    /**
     * Counts live Volley NetworkDispatcher threads in the whole JVM.
     */
    private static long networkThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher && t.isAlive()).count();
    }

    @Test
    public void loadsWhileNotReadyShareOneQueue() {
        long before = networkThreads();
        // The rule's default config "{}" is never ready, so each call issues a new request.
        for (int i = 0; i < 6; i++) {
            PromotionManager.loadPromotion(RuntimeEnvironment.getApplication(), null);
        }
        PromoServer.await(() -> server.requests.size() == 6);
        // A Volley RequestQueue starts four dispatchers by default, so at most four new threads
        // means the six loads ended up on one queue.
        PromoServer.await(() -> networkThreads() <= before + 4);
    }
}
