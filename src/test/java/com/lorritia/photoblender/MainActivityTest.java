/*
 * Drives MainActivity under Robolectric: the image slideshow and its 2 s timer, the switch between
 * the slideshow and settings, the start buttons, and the ad banner's visibility and pause state.
 * The main looper is paused, so every timing check is made by advancing it with idle(ms) and
 * comparing the frame before and after. The static helpers keepPromotionLocal, idle and
 * assertBannerSilentAfterDestroy are also called from the other activity tests.
 */
package com.lorritia.photoblender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;
import com.lorritia.longan.photoblender.R;
import com.lorritia.promotion.PromotionConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /** The start screen asks the promotion server: send that to a closed port on this machine. */
    public static void keepPromotionLocal() throws Exception {
        // Port 0 asks the system for a free port. Closing the socket at once leaves nothing
        // listening there, so the promotion request fails locally instead of leaving the machine.
        ServerSocket s = new ServerSocket(0);
        s.close();
        PromotionConfig.localServer = "127.0.0.1:" + s.getLocalPort();
    }

    @Before
    public void setUp() throws Exception {
        keepPromotionLocal();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // idle(0) runs only the tasks already due, without moving the clock, so slideshow timing
        // starts from a known point.
        idle(0);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Whether the image view shows the drawable resource id. */
    static boolean shows(Context c, ImageView v, int id) {
        // Two loads of the same drawable resource share one ConstantState, so comparing by
        // identity tests which resource is shown, whatever the Drawable instance.
        return v.getDrawable().getConstantState() == c.getDrawable(id).getConstantState();
    }

    /**
     * This holds every drawable found in the switcher across calls to frame. It lets an old
     * child's image be told apart from a newly set one.
     */
    private final Set<Drawable> seen = new HashSet<>();
    /**
     * This is the index (0 to 2) of the newest frame matched. It is -1 until the first match.
     */
    private int last = -1;

    /** The frame last put in the switcher: the drawable not seen before, whichever child holds it. */
    private int frame() {
        ImageSwitcher s = (ImageSwitcher) activity.findViewById(R.id.viewSwitcher);
        int[] ids = {R.drawable.eswitcher_1, R.drawable.eswitcher_2, R.drawable.eswitcher_3};
        for (int c = 0; c < s.getChildCount(); c++) {
            Drawable d = ((ImageView) s.getChildAt(c)).getDrawable();
            // seen.add returns false for a drawable already recorded, so a child still showing an
            // old image cannot overwrite last.
            boolean fresh = d != null && seen.add(d);
            for (int i = 0; fresh && i < ids.length; i++) {
                if (d.getConstantState() == activity.getDrawable(ids[i]).getConstantState()) last = i;
            }
        }
        return last;
    }

    private String nextStarted() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void slideshowTurnsEvery2sStopsWhileHiddenAndTapStarts() {
        ImageSwitcher switcher = (ImageSwitcher) activity.findViewById(R.id.viewSwitcher);
        assertTrue(switcher.getInAnimation() instanceof AlphaAnimation);
        assertTrue(switcher.getOutAnimation() instanceof AlphaAnimation);
        int f = frame();
        assertTrue(f >= 0);
        // This runs single tasks, up to ten, until the frame first changes. That lines the test up
        // with the slideshow timer, so the later 2 s steps are measured from a switch.
        for (int i = 0; i < 10 && frame() == f; i++) {
            shadowOf(Looper.getMainLooper()).runToNextTask();
        }
        // Frames wrap modulo 3. For example, if the first frame was 2, the next expected is 0.
        f = (f + 1) % 3;
        assertEquals(f, frame());
        // Nothing may change 1 ms before the 2 s mark. One more millisecond must advance the
        // frame.
        idle(1999);
        assertEquals(f, frame());
        idle(1);
        assertEquals((f + 1) % 3, frame());
        idle(2000);
        assertEquals((f + 2) % 3, frame());

        View toggle = activity.findViewById(R.id.btn_main_swich_fragment);
        toggle.performClick();
        // While settings show, 6000 ms, enough for three turns, must leave the frame where it was.
        idle(6000);
        assertEquals((f + 2) % 3, frame());
        toggle.performClick();
        idle(0);
        // The frame at this point, f, is one step on from (f + 2) % 3. Coming back to the
        // slideshow therefore advances it once at once.
        assertEquals(f, frame());

        switcher.performClick();
        assertEquals(ImagePickActivity.class.getName(), nextStarted());
    }

    @Test
    public void settingsToggleSwapsFragmentsAndIconAndResumeShowsSlideshow() {
        View switcher = activity.findViewById(R.id.viewSwitcher);
        View settings = activity.findViewById(R.id.switchButton);
        ImageView toggle = (ImageView) activity.findViewById(R.id.btn_main_swich_fragment);
        assertTrue(switcher.isShown() && !settings.isShown() && shows(activity, toggle, R.drawable.btn_setting));
        toggle.performClick();
        idle(0);
        assertTrue(!switcher.isShown() && settings.isShown() && shows(activity, toggle, R.drawable.btn_close));
        toggle.performClick();
        idle(0);
        assertTrue(switcher.isShown() && !settings.isShown() && shows(activity, toggle, R.drawable.btn_setting));

        toggle.performClick();
        idle(0);
        // Pausing and resuming while settings are open must bring back the slideshow and the
        // settings icon.
        controller.pause().resume();
        idle(0);
        assertTrue(switcher.isShown() && !settings.isShown() && shows(activity, toggle, R.drawable.btn_setting));
    }

    @Test
    public void startButtonOpensPicker() {
        activity.findViewById(R.id.btn_start).performClick();
        assertEquals(ImagePickActivity.class.getName(), nextStarted());
    }

    @Test
    public void bannerShowsOnceLoadedAndPausesWithScreen() {
        // Only create is run, so the banner's load is still queued and the banner stays hidden
        // until the looper idles.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).create();
        AdView ad = (AdView) c.get().findViewById(R.id.adView);
        assertEquals(View.GONE, ad.getVisibility());
        idle(0);
        assertEquals(View.VISIBLE, ad.getVisibility());
        c.start().resume();
        // The banner's paused state follows the screen's pause and resume.
        assertFalse(ad.isPaused());
        c.pause();
        assertTrue(ad.isPaused());
        c.resume();
        assertFalse(ad.isPaused());
        assertBannerSilentAfterDestroy(Robolectric.buildActivity(MainActivity.class).create());
    }

    /** A screen gone before its banner loads hears nothing of the load. */
    static void assertBannerSilentAfterDestroy(ActivityController<?> created) {
        View ad = created.get().findViewById(R.id.adView);
        // Destroying the screen before idling means the queued load completes after destroy, and
        // it must still leave the banner hidden.
        created.destroy();
        idle(0);
        assertEquals(View.GONE, ad.getVisibility());
    }
}
