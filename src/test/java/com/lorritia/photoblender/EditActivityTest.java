/*
 * Robolectric tests of the edit screen, which blends a bottom layer under a top layer. They cover
 * the blend mode gallery and opacity bar, swapping the layers, eraser strokes with undo and the
 * magnifier, saving to external storage and opening the shared screen, the fading hints, help and
 * back. Colours are checked by drawing the blender view into a new bitmap and comparing pixels,
 * within 3 per channel.
 */
package com.lorritia.photoblender;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorritia.common.StorageUtils;
import com.lorritia.common.TestMediaProvider;
import com.lorritia.longan.photoblender.R;
import com.lorritia.photoblender.dialog.BackDialog;
import com.lorritia.photoblender.widget.BlenderView;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityTest {
    private EditActivity activity;
    private View blend;

    @Before
    public void setUp() {
        // As the pick screen: its BlenderView holds the two (static) layers, then it starts EditActivity.
        BlenderView pick = new BlenderView(RuntimeEnvironment.getApplication());
        // Red bottom and blue top, so each blend mode's result at the centre can be worked out by
        // hand.
        pick.setBottomBitmap(solid(Color.RED));
        pick.setTopBitmap(solid(Color.BLUE));
        activity = Robolectric.buildActivity(EditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)).setup().get();
        // Runs the work the activity posted while it was set up.
        idle();
        blend = activity.findViewById(R.id.blenderview);
    }

    private static Bitmap solid(int color) {
        // A solid 600 by 900 bitmap of one colour.
        Bitmap b = Bitmap.createBitmap(600, 900, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    private static void idle() {
        // Runs everything already queued on the main looper without moving the clock on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends View> T v(int id) {
        return activity.findViewById(id);
    }

    private void click(int id) {
        v(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    private void select(BlendMode mode) {
        ((Gallery) v(R.id.gallery_blend)).setSelection(mode.ordinal());
        idle();
    }

    private void progress(int id, int p) {
        ((SeekBar) v(id)).setProgress(p);
        idle();
    }

    private static void touch(View view, int action, float x, float y) {
        // A single-pointer event with down time 0 and no meta state, sent through the view's
        // normal touch dispatch and recycled after.
        MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
        idle();
    }

    /**
     * Down at the first x, a move to each later x, and up at the last, all at height y; with 20,
     * 60, 100 it goes down at 20, moves to 60 and 100, and lifts at 100.
     */
    private static void drag(View view, float y, float... xs) {
        touch(view, MotionEvent.ACTION_DOWN, xs[0], y);
        for (int i = 1; i < xs.length; i++) touch(view, MotionEvent.ACTION_MOVE, xs[i], y);
        touch(view, MotionEvent.ACTION_UP, xs[xs.length - 1], y);
    }

    private int pixel(int x, int y) {
        // Draws the whole blender view afresh on each call, so the pixel reflects the latest
        // state.
        Bitmap b = Bitmap.createBitmap(blend.getWidth(), blend.getHeight(), Bitmap.Config.ARGB_8888);
        blend.draw(new Canvas(b));
        return b.getPixel(x, y);
    }

    /**
     * A tolerance of 3 absorbs rounding in alpha blending; the hex value of the colour is the
     * failure message.
     */
    private static void assertColor(int a, int r, int g, int b, int c) {
        String msg = Integer.toHexString(c);
        assertEquals(msg, a, Color.alpha(c), 3);
        assertEquals(msg, r, Color.red(c), 3);
        assertEquals(msg, g, Color.green(c), 3);
        assertEquals(msg, b, Color.blue(c), 3);
    }

    private int center() {
        return pixel(blend.getWidth() / 2, blend.getHeight() / 2);
    }

    @Test
    public void blendModesListedAndApplied() {
        Gallery gallery = v(R.id.gallery_blend);
        // The gallery has one item per blend mode, labelled in enum order, and starts at the
        // configured default, showing the name, two spaces and 50%.
        assertEquals(BlendMode.values().length, gallery.getCount());
        for (int i = 0; i < gallery.getCount(); i++) {
            View item = gallery.getAdapter().getView(i, null, gallery);
            assertEquals(BlendMode.values()[i].getLabel(), ((TextView) item.findViewById(R.id.textView)).getText());
        }
        assertEquals(AdConfig.defaultBlendModeIndex, gallery.getSelectedItemPosition());
        assertEquals(BlendMode.values()[AdConfig.defaultBlendModeIndex].getName() + "  50%", text(R.id.textview_mode));

        progress(R.id.seekbar_blend, 90);
        // Choosing a mode puts the opacity back to 50 from 90. Darken of red and blue takes each
        // channel's minimum, black; half of it over red gives 128, 0, 0.
        select(BlendMode.DARKEN);
        assertEquals(50, ((SeekBar) v(R.id.seekbar_blend)).getProgress());
        assertEquals("Darken  50%", text(R.id.textview_mode));
        assertColor(255, 128, 0, 0, center());

        select(BlendMode.MULTIPLY);
        // Multiply hides the switch button and gives black at half alpha at the centre.
        assertEquals(View.INVISIBLE, v(R.id.btn_switch).getVisibility());
        assertColor(128, 0, 0, 0, center());

        select(BlendMode.BLEND);
        assertEquals(View.VISIBLE, v(R.id.btn_switch).getVisibility());
        assertEquals("Blend  50%", text(R.id.textview_mode));
        // Blend at 50% mixes red and blue equally: 128, 0, 128.
        assertColor(255, 128, 0, 128, center());
    }

    @Test
    public void opacityBarSetsTopAlphaAndTextFadesOnRelease() {
        select(BlendMode.BLEND);
        // At 100% only the blue top shows, at 0% only the red bottom.
        progress(R.id.seekbar_blend, 100);
        assertEquals("Blend  100%", text(R.id.textview_mode));
        assertColor(255, 0, 0, 255, center());
        progress(R.id.seekbar_blend, 0);
        assertEquals("Blend  0%", text(R.id.textview_mode));
        assertColor(255, 255, 0, 0, center());

        TextView mode = v(R.id.textview_mode);
        assertNull(mode.getAnimation());
        View bar = v(R.id.seekbar_blend);
        // Lifting a touch on the bar starts an animation on the mode text.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() / 2f, bar.getHeight() / 2f);
        assertNotNull(mode.getAnimation());

        // A new progress value clears that animation; a tap on the gallery starts it again.
        progress(R.id.seekbar_blend, 30);
        assertNull(mode.getAnimation());
        View gallery = v(R.id.gallery_blend);
        touch(gallery, MotionEvent.ACTION_DOWN, gallery.getWidth() / 2f, gallery.getHeight() / 2f);
        touch(gallery, MotionEvent.ACTION_UP, gallery.getWidth() / 2f, gallery.getHeight() / 2f);
        assertNotNull(mode.getAnimation());
    }

    @Test
    public void switchSwapsLayers() {
        select(BlendMode.BLEND);
        progress(R.id.seekbar_blend, 100);
        // At 100% the top layer covers the bottom, so the first switch shows red, which is now on
        // top, and the second shows blue again.
        click(R.id.btn_switch);
        assertColor(255, 255, 0, 0, center());
        click(R.id.btn_switch);
        assertColor(255, 0, 0, 255, center());
    }

    private int resId(int id) {
        // The resource the button's current image was loaded from, which tells the pressed image
        // from the plain one.
        return shadowOf(((ImageButton) v(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void eraserStrokesAndUndo() {
        select(BlendMode.BLEND);
        // Eraser mode shows the pressed eraser image, swaps the blend fragment for the erase
        // fragment, shows undo and hides switch.
        click(R.id.btn_eraser);
        assertEquals(R.drawable.btn_blend, resId(R.id.btn_blend));
        assertEquals(R.drawable.btn_erase_p, resId(R.id.btn_eraser));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_blend).isHidden());
        assertFalse(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_erase).isHidden());
        assertEquals(View.VISIBLE, v(R.id.btn_undo).getVisibility());
        assertEquals(View.GONE, v(R.id.btn_switch).getVisibility());

        // Size 0 gives the narrowest stroke and opacity 50 removes half the top layer along it.
        progress(R.id.seekbar_erase_size, 0);
        progress(R.id.seekbar_erase_opacity, 50);
        int y1 = blend.getHeight() / 4, y2 = y1 * 2, y3 = y1 * 3;
        drag(blend, y1, 20, 60, 100);
        progress(R.id.seekbar_erase_opacity, 100);
        // The label's spelling is checked exactly as the layout shows it.
        assertEquals("Opactity  100%", text(R.id.textview_brush_opactity));
        assertEquals(View.VISIBLE, v(R.id.brush_view).getVisibility());
        drag(blend, y2, 20, 60, 100);
        // A stroke takes that much of the blue top layer away, showing the red bottom; 10 px wide.
        assertColor(255, 191, 0, 64, pixel(50, y1));
        assertColor(255, 255, 0, 0, pixel(50, y2));
        assertColor(255, 128, 0, 128, pixel(50, y2 + 10));

        // Undo takes away only the latest stroke: y2 is back to the plain blend and the y1 stroke
        // stays.
        click(R.id.btn_undo);
        assertColor(255, 128, 0, 128, pixel(50, y2));
        assertColor(255, 191, 0, 64, pixel(50, y1));

        // Back in blend mode the buttons and fragment switch back, and a drag no longer erases.
        click(R.id.btn_blend);
        assertEquals(R.drawable.btn_blend_p, resId(R.id.btn_blend));
        assertEquals(R.drawable.btn_erase, resId(R.id.btn_eraser));
        assertFalse(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_blend).isHidden());
        assertEquals(View.VISIBLE, v(R.id.btn_switch).getVisibility());
        drag(blend, y3, 20, 60, 100);
        assertColor(255, 128, 0, 128, pixel(50, y3));
    }

    @Test
    public void magnifierFollowsErasingFinger() {
        View magnifier = v(R.id.img_magnifier);
        touch(blend, MotionEvent.ACTION_DOWN, blend.getWidth() / 2f, blend.getHeight() / 2f);
        // Outside eraser mode a touch does not show the magnifier.
        assertNotEquals(View.VISIBLE, magnifier.getVisibility());

        click(R.id.btn_eraser);
        touch(blend, MotionEvent.ACTION_DOWN, blend.getWidth() / 2f, blend.getHeight() / 2f);
        assertEquals(View.VISIBLE, magnifier.getVisibility());
        // The magnifier's image is drawn at twice the size, centred on the finger, and the test
        // reads it as a square.
        Bitmap shown = ((BitmapDrawable) ((android.widget.ImageView) magnifier).getDrawable()).getBitmap();
        int w = shown.getWidth();
        // The cursor dot (65 px wide) under the finger, enlarged: 20 px off the centre is 40 px off.
        assertEquals(Color.WHITE, shown.getPixel(w / 2 + 40, w / 2));
        assertNotEquals(Color.WHITE, shown.getPixel(0, 0));

        // Near the top left corner the magnifier moves to the top right, near the top right it
        // moves to the top left, so it stays away from the finger; lifting hides it.
        touch(blend, MotionEvent.ACTION_MOVE, 5, 5);
        assertEquals(Gravity.RIGHT | Gravity.TOP, ((FrameLayout.LayoutParams) magnifier.getLayoutParams()).gravity);
        touch(blend, MotionEvent.ACTION_MOVE, blend.getWidth() - 5, 5);
        assertEquals(Gravity.LEFT | Gravity.TOP, ((FrameLayout.LayoutParams) magnifier.getLayoutParams()).gravity);
        touch(blend, MotionEvent.ACTION_UP, blend.getWidth() - 5, 5);
        assertEquals(View.GONE, magnifier.getVisibility());
    }

    private ProgressDialog saveAndWait() throws InterruptedException {
        // Next opens a "Waiting" progress dialog while the result is saved.
        click(R.id.btn_next);
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Waiting", shadowOf(dialog).getMessage());
        long deadline = System.currentTimeMillis() + 10000;
        // Polls for up to 10 s, sleeping so the background save can run and idling the main looper
        // so its result can close the dialog.
        while (dialog.isShowing() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            idle();
        }
        assertFalse(dialog.isShowing());
        return dialog;
    }

    @Test
    public void saveWritesResultAndOpensShared() throws Exception {
        select(BlendMode.BLEND);
        saveAndWait();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The shared screen gets the saved file's path in the "data" extra.
        assertEquals(SharedActivity.class.getName(), next.getComponent().getClassName());
        File file = StorageUtils.getFile("PhotoBlend/photoBlend", "cache.png");
        assertEquals(file.getAbsolutePath(), next.getStringExtra("data"));
        Bitmap saved = savedFile();
        // The file is as large as the blender view and holds the 50% blend.
        assertEquals(blend.getWidth(), saved.getWidth());
        assertEquals(blend.getHeight(), saved.getHeight());
        assertColor(255, 128, 0, 128, saved.getPixel(10, 10));
    }

    private static Bitmap savedFile() throws Exception {
        try (FileInputStream in = new FileInputStream(StorageUtils.getFile("PhotoBlend/photoBlend", "cache.png"))) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void savedFileHoldsTheEraserStrokesAsShown() throws Exception {
        select(BlendMode.BLEND);
        click(R.id.btn_eraser);
        int y = blend.getHeight() / 2;
        drag(blend, y, 20, 60, 100);
        // Runs twice: after the first save, going back to blend mode and switching the layers
        // makes the second pass check the erased area with the layers the other way round.
        for (int side = 0; side < 2; side++) {
            int shown = pixel(50, y);
            // The stroke must change the pixel, or the comparison with the file would prove
            // nothing.
            assertNotEquals(pixel(50, y + 40), shown);
            saveAndWait();
            assertColor(255, Color.red(shown), Color.green(shown), Color.blue(shown), savedFile().getPixel(50, y));
            click(R.id.btn_blend);
            click(R.id.btn_switch);
        }
    }

    /** Opens the pick screen on a gallery of one green photo. */
    private static ImagePickActivity openPick() throws Exception {
        // Resets the flag so the pick screen shows its hint again, and fills the gallery with a
        // single 120 by 80 green photo.
        AdConfig.helpOverlaysSeen = false;
        TestMediaProvider.install();
        TestMediaProvider.add(TestMediaProvider.image("green.png", 120, 80, Color.GREEN, Bitmap.CompressFormat.PNG), 0);
        ImagePickActivity pick = Robolectric.buildActivity(ImagePickActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ImagePickActivity.class)).setup().get();
        idle();
        return pick;
    }

    /** Fills both layers at random, presses Next and opens the edit screen that the pick screen asks for. */
    private void edit(ImagePickActivity pick) {
        // With one photo in the gallery, random fills both layers with it.
        pick.findViewById(R.id.btn_random).performClick();
        pick.findViewById(R.id.btn_next).performClick();
        // The edit screen is built from the intent the pick screen started.
        activity = Robolectric.buildActivity(EditActivity.class, shadowOf(pick).getNextStartedActivity()).setup().get();
        idle();
        blend = v(R.id.blenderview);
    }

    @Test
    public void pictureKeepsThePickScreensSizeAndIsSavedWhole() throws Exception {
        ImagePickActivity pick = openPick();
        View picked = pick.findViewById(R.id.blenderview);
        edit(pick);
        // The blender view keeps the pick screen's size, also after the switch to eraser mode, and
        // the bottom-left pixel is green, so the picture reaches the bottom edge; the file has the
        // same size and corner.
        assertEquals(picked.getWidth(), blend.getWidth());
        assertEquals(picked.getHeight(), blend.getHeight());
        click(R.id.btn_eraser);
        assertEquals(picked.getHeight(), blend.getHeight());
        assertEquals(Color.GREEN, pixel(0, blend.getHeight() - 1));
        saveAndWait();
        Bitmap saved = savedFile();
        assertEquals(picked.getWidth(), saved.getWidth());
        assertEquals(picked.getHeight(), saved.getHeight());
        assertEquals(Color.GREEN, saved.getPixel(0, saved.getHeight() - 1));
    }

    /** The colour at the centre of the hint in a frame of its window drawn now (Robolectric sets no drawing time, which view animations read). */
    private static int centre(View hint) {
        View root = hint.getRootView();
        // View animations read the drawing time from the attach info, so it is set to now before
        // the frame is drawn.
        ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
        Bitmap frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(frame));
        int[] at = new int[2];
        hint.getLocationInWindow(at);
        // The hint's position in the window gives the frame pixel at its centre.
        return frame.getPixel(at[0] + hint.getWidth() / 2, at[1] + hint.getHeight() / 2);
    }

    /** 2.5 s after its screen resumes, the hint draws nothing over what is under it, though it shows without its animation. */
    private static void assertHintFaded(View hint) {
        // After 2.5 s the frame is taken with the animation applied, then again without it, then
        // with the hint hidden. The hint must draw something of its own, yet the faded frame must
        // equal the one without the hint.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        int faded = centre(hint);
        hint.clearAnimation();
        int shown = centre(hint);
        hint.setVisibility(View.INVISIBLE);
        assertNotEquals(centre(hint), shown);
        assertEquals(centre(hint), faded);
    }

    @Test
    public void hintsFadeAway() throws Exception {
        ImagePickActivity pick = openPick();
        assertHintFaded(pick.findViewById(R.id.img_pick));
        edit(pick);
        assertHintFaded(v(R.id.img_edit));
        View hint = v(R.id.img_edit), mode = v(R.id.textview_mode);
        // The edit hint must not overlap the mode text vertically.
        assertTrue(hint.getBottom() <= mode.getTop() || mode.getBottom() <= hint.getTop());
    }

    @Test
    public void failedSaveShowsToast() throws Exception {
        // A directory made at the save path makes writing the file fail.
        assertTrue(StorageUtils.getFile("PhotoBlend/photoBlend", "cache.png").mkdirs());
        saveAndWait();
        assertEquals("Save Failed!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void helpAndBack() {
        click(R.id.btn_help);
        assertEquals(View.VISIBLE, v(R.id.img_help).getVisibility());
        // Tapping the help image hides it; pressing back while it shows only hides it and starts
        // nothing.
        click(R.id.img_help);
        assertEquals(View.GONE, v(R.id.img_help).getVisibility());
        click(R.id.btn_help);
        activity.onBackPressed();
        assertEquals(View.GONE, v(R.id.img_help).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());

        click(R.id.btn_back);
        // The back button asks the back dialog screen for a result; after discard the dialog
        // finishes, and the edit screen finishes only once that result arrives.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BackDialog.class.getName(), intent.getComponent().getClassName());
        BackDialog dialog = Robolectric.buildActivity(BackDialog.class, intent).setup().get();
        dialog.findViewById(R.id.btn_discard).performClick();
        assertTrue(dialog.isFinishing());
        assertFalse(activity.isFinishing());
        shadowOf(activity).receiveResult(intent, shadowOf(dialog).getResultCode(), null);
        assertTrue(activity.isFinishing());
    }
}
