/*
 * Drives the big-ad screen against the local promotion server rule. openBigAd serves a config of
 * type "bigads", opens the start screen and taps the gift. It expects an intent for BigAdActivity
 * and then builds that activity from the intent. The tests check the text, the header graphic's
 * height, and the size, order and spacing of the screenshots. They also check the screenshot
 * view's listener and tag after a load, the download click report with the link chooser, and
 * finishing when there is no big ad or on back.
 */
package com.lorritia.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorritia.promotion.base.PromotionDataStore;
import com.lorritia.promotion.utils.VolleyHolder;
import com.lorritia.promotion.widget.LYNetworkScreenShotImageView;
import com.lorritia.promotion.widget.ScreenShotListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BigAdActivityTest {
    @Rule
    public final PromoServer server = new PromoServer();

    /** Loads a big-ad config (with one wall app) on the start screen and taps the gift button. */
    private BigAdActivity openBigAd(String bigads) {
        // Needed when one test opens the screen twice, so the second start loads the config set on
        // the next line and not the one already stored.
        PromotionDataStore.getInstance().reset();
        server.config = PromoServer.config("bigads", "list-1", "list-1", server.apps(1), bigads);
        Intent intent = PromoServer.tapGift();
        assertEquals(BigAdActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(BigAdActivity.class, intent).setup().get();
    }

    /**
     * A frame counts as loaded once its progress spinner has turned INVISIBLE.
     */
    private static boolean loaded(BigAdActivity ad, int frame) {
        return ad.findViewById(frame).findViewById(IdRes.progressbar_web_icon).getVisibility() == View.INVISIBLE;
    }

    @Test
    public void showsBigAdWithScreenshotsInListOrder() {
        BigAdActivity ad = openBigAd(server.bigads());
        LinearLayout row = ad.findViewById(IdRes.layout_screen_shot);
        // bigads() lists screenshots of 40x80, 120x60 and 60x60, so the row must hold three
        // children before sizes can be checked.
        PromoServer.await(() -> row.getChildCount() == 3 && loaded(ad, IdRes.layout_top_graphic) && loaded(ad, IdRes.layout_web_icon));
        assertEquals("Big", ((TextView) ad.findViewById(IdRes.tv_app_name)).getText().toString());
        assertEquals("Big desc", ((TextView) ad.findViewById(IdRes.tv_app_description)).getText().toString());
        View graphic = ad.findViewById(IdRes.layout_top_graphic);
        // The header height is set by a fixed 500/1024 ratio of its width, not by the served
        // 128x63 image. The cast truncates, so a width of 480 gives 234.375 and then 234.
        assertEquals((int) (graphic.getWidth() * (500 * 1.0f / 1024)), graphic.getHeight());
        int h = row.getHeight();
        // Each width keeps its image's aspect at the row height: 40x80 gives h/2, 120x60 gives 2h
        // and 60x60 gives h.
        int[] widths = {h / 2, h * 2, h};
        for (int i = 0; i < 3; i++) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) row.getChildAt(i).getLayoutParams();
            assertEquals(i, row.getChildAt(i).getTag(IdRes.tag_index));
            assertEquals(h, params.height);
            assertEquals(widths[i], params.width);
            // Only the first screenshot has no left margin; the others are 15 px from their
            // neighbour.
            assertEquals(i == 0 ? 0 : 15, params.leftMargin);
        }
    }

    @Test
    public void screenshotWithDefaultImageReportsOnlyItsLoad() {
        List<String> heard = new ArrayList<>();
        LYNetworkScreenShotImageView view = new LYNetworkScreenShotImageView(RuntimeEnvironment.getApplication());
        view.setDefaultImageResId(DrawableRes.ly_promotion_img_default);
        view.setListener(new ScreenShotListener() {
            @Override public void onImageLoaded(ImageView v, Bitmap bitmap) { heard.add("loaded"); }
            @Override public void onImageError(String msg) { heard.add("error"); }
        });
        view.setImageUrl(server.url("/img/40x80.png"), VolleyHolder.getImageLoader(RuntimeEnvironment.getApplication()));
        // Both conditions are awaited, since the listener call and the tag may be set at different
        // times.
        PromoServer.await(() -> !heard.isEmpty() && view.getTag() != null);
        assertEquals(Arrays.asList("loaded"), heard);
        // With a default image set, a good load reports "loaded" alone, never "error", and sets
        // the tag to true.
        assertEquals(true, view.getTag());
    }

    @Test
    public void downloadSendsClickAndOpensTargetLink() {
        BigAdActivity ad = openBigAd(server.bigads());
        ad.findViewById(IdRes.btn_download).performClick();
        // The click report must carry type "bigads" and target "big.app".
        server.assertClick(ad, "bigads", "big.app");
        // The chooser may start after the report, so the test polls for it.
        PromoServer.await(() -> shadowOf(ad).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(ad).getNextStartedActivity();
        assertEquals(PromoServer.link("big.app"), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
    }

    @Test
    public void closesWithoutBigAdAndBackLeaves() {
        // An empty bigads array makes the activity finish during setup.
        assertTrue(openBigAd("[]").isFinishing());
        BigAdActivity ad = openBigAd(server.bigads());
        ad.findViewById(IdRes.btn_back).performClick();
        assertTrue(ad.isFinishing());
    }
}
