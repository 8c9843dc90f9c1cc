/*
 * Robolectric tests that drive PlayStoreLauncher.openUrl against a local PromoServer rule and
 * check which intent the activity ends up starting: a plain browser view, a chooser titled with
 * the Play download string, or an intent bound to the store package. openUrl returns before any
 * intent is started, so every check first waits with PromoServer.await until the shadow activity
 * reports a started intent. Each test sets the server's location field to choose where redirects
 * point, and reads its requests list to see which paths were fetched.
 */
package com.lorritia.promotion.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.lorritia.promotion.PromoServer;
import com.lorritia.promotion.StringRes;
import com.lorritia.promotion.WallActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class PlayStoreLauncherTest {
    @Rule
    public final PromoServer server = new PromoServer();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(WallActivity.class).setup().get();
    }

    /**
     * Pops the started intent with getNextStartedActivity rather than peeking, so a second open in
     * the same test waits for and sees only its own intent.
     */
    private Intent open(String url) {
        PlayStoreLauncher.openUrl(activity, url);
        PromoServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * A browser open is a bare ACTION_VIEW of the exact link with no package, which leaves the
     * choice of handler to the system.
     */
    private static void assertBrowser(String url, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
        assertNull(intent.getPackage());
    }

    /**
     * A chooser carries its target in EXTRA_INTENT, so this returns the link that target would
     * open.
     */
    private static String chosen(Intent chooser) {
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString();
    }

    @Test
    public void dialogShowsWhileLinkResolves() {
        String link = server.url("/slow");
        PlayStoreLauncher.openUrl(activity, link);
        // The server holds the /slow answer until server.slow is counted down, so the dialog can
        // be inspected while the launcher is still waiting.
        PromoServer.await(() -> server.requests.contains("/slow"));
        Dialog dialog = DialogHelper.dialog.getDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((ViewGroup) DialogHelper.dialog.getView()).getChildAt(0) instanceof ProgressBar);
        server.slow.countDown();
        PromoServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The dialog is dismissed by the time the intent starts, and an unredirected answer falls
        // back to the original link.
        assertFalse(dialog.isShowing());
        assertBrowser(link, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void playLinkOpensStoreAppElseChooser() {
        String link = PromoServer.link("app.x");
        // With no app resolving the link, the launcher wraps it in a chooser.
        Intent chooser = open(link);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(StringRes.promotion_msg_google_play_download),
                chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        assertEquals(link, chosen(chooser));

        // Registering a store activity for the same view intent makes the launcher target that
        // package directly instead of asking.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "com.android.vending.Details";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), store);
        Intent details = open(link);
        assertEquals("com.android.vending", details.getPackage());
        assertEquals(link, details.getDataString());
    }

    @Test
    public void redirectsResolveOtherAnswersAndFailuresOpenOriginalLink() throws Exception {
        String play = PromoServer.link("app.y");
        server.location = play;
        // Both 301 and 302 are followed to their Location, here a Play link, so a chooser opens
        // for that target.
        assertEquals(play, chosen(open(server.url("/status/301"))));
        assertEquals(play, chosen(open(server.url("/status/302"))));
        server.location = server.url("/status/200");
        String hop = server.url("/status/302");
        // A redirect to an ordinary 200 page is fetched, as the recorded request shows, but the
        // browser gets the first link, not the redirect target.
        assertBrowser(hop, open(hop));
        assertTrue(server.requests.contains("/status/200"));
        server.location = null;
        // Binding a free local port and closing it again gives an address whose connections are
        // refused.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        closed.close();
        // A 200 with no redirect, a 404 and a refused connection each open the given link
        // unchanged in the browser.
        for (String link : new String[] {server.url("/status/200"), server.url("/status/404"),
                "http://127.0.0.1:" + closed.getLocalPort() + "/"}) {
            assertBrowser(link, open(link));
        }
    }
}
