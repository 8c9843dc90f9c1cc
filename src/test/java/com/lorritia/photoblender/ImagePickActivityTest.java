/*
 * Drives ImagePickActivity under Robolectric through its picker dialogs, crop screen, layer locks,
 * random fill, shake sensor, help overlays and back dialog. Each test sets up the test media
 * provider and gallery entries first, then calls start, which builds a fresh activity and runs the
 * main looper for 100 ms. Clicks go through click or choose, and both idle the looper so posted
 * work finishes before the asserts run. Layer contents are read straight from BlenderView's static
 * fields by reflection, and thumbnails and lock icons are read through the buttons' drawables.
 */
package com.lorritia.photoblender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.lorritia.common.StorageUtils;
import com.lorritia.common.TestMediaProvider;
import com.lorritia.longan.photoblender.R;
import com.lorritia.photoblender.dialog.BackDialog;
import com.lorritia.photoblender.widget.BlenderView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

/**
 * Native graphics mode gives bitmaps real pixels, so the getPixel, decodeFile and size checks
 * below test actual image data.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagePickActivityTest {
    /**
     * Every call to start replaces both fields. The shake test calls start twice, and after that
     * only the second activity is reachable here.
     */
    private ActivityController<ImagePickActivity> controller;
    private ImagePickActivity activity;

    @Before
    public void setUp() {
        // This flag is static, so it keeps its value from earlier tests in the same JVM. Tests
        // such as overlayOpensTopPickerAndCameraPhotoIsTurnedByExif expect it to begin false so
        // the help overlays show.
        AdConfig.helpOverlaysSeen = false;
        // This must run before start, so that the activity built there finds the test media setup.
        TestMediaProvider.install();
    }

    private void start() {
        Context app = RuntimeEnvironment.getApplication();
        // setup() takes the activity through create, start and resume. The idle that follows then
        // runs the tasks those steps posted.
        controller = Robolectric.buildActivity(ImagePickActivity.class, new Intent(app, ImagePickActivity.class)).setup();
        activity = controller.get();
        idle();
    }

    private void idle() {
        // This moves the paused main looper's clock forward 100 ms and runs every task due by
        // then. Anything posted with a longer delay stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    /**
     * field.get(null) works only on a static field, so this reads the layer that BlenderView holds
     * at class level rather than a field of one view.
     */
    private static Bitmap layer(String name) throws Exception {
        Field field = BlenderView.class.getDeclaredField(name);
        field.setAccessible(true);
        return (Bitmap) field.get(null);
    }

    /**
     * For the 500x800 bitmap saved by the album test, this reads the pixel at (250, 400).
     */
    private static int center(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * The shadow records which resource id the drawable was inflated from, so the result can be
     * compared directly with R.drawable.btn_lock or btn_unlock.
     */
    private int lockIcon(int id) {
        return shadowOf(((ImageButton) view(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The thumbnail must be a BitmapDrawable, or the cast throws and the test fails.
     */
    private int thumbnailColor(int id) {
        return center(((BitmapDrawable) ((ImageButton) view(id)).getDrawable()).getBitmap());
    }

    /**
     * This taps a layer thumbnail and clicks an item in the newest alert dialog. Item 0 is "From
     * the album" and item 1 is "Take a photo", as asserted in pickBottomFromAlbum. The dialog is
     * returned so callers can check its title and buttons.
     */
    private AlertDialog choose(int layerId, int item) {
        click(layerId);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(item);
        idle();
        return dialog;
    }

    /**
     * This registers a 1600x1000 landscape PNG in the test gallery, picks it for the bottom layer
     * through the album chooser, and returns the image's content uri as the result.
     */
    private void pickBottomFromAlbum(int color) throws Exception {
        File file = TestMediaProvider.image("album.png", 1600, 1000, color, Bitmap.CompressFormat.PNG);
        Uri uri = TestMediaProvider.add(file, 90);
        TestMediaProvider.resolve(Intent.ACTION_CHOOSER);
        start();
        AlertDialog dialog = choose(R.id.img_bottom, 0);
        assertEquals("Choose a photo", shadowOf(dialog).getTitle().toString());
        assertEquals(Arrays.asList("From the album", "Take a photo"), Arrays.asList(shadowOf(dialog).getItems()));
        assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // Peeking leaves the request in the queue, so answer can still deliver a result to it.
        IntentForResult request = shadowOf(activity).peekNextStartedActivityForResult();
        // The album pick uses 10087, and the camera test below expects 10086. The real ACTION_PICK
        // intent is wrapped inside the chooser's EXTRA_INTENT.
        assertEquals(10087, request.requestCode);
        Intent pick = request.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        TestMediaProvider.answer(activity, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void albumPickIsScaledRotatedSavedAndOpensCrop() throws Exception {
        // The source is 1600x1000. Turned a quarter, it becomes 1000x1600, and halved that is the
        // asserted 500x800 file. While the crop view is up, random is hidden and next is disabled.
        pickBottomFromAlbum(Color.RED);
        Bitmap saved = BitmapFactory.decodeFile(StorageUtils.getFile("PhotoBlender", "savePhotoBottom.png").getPath());
        assertEquals(500, saved.getWidth());
        assertEquals(800, saved.getHeight());
        assertEquals(View.VISIBLE, view(R.id.leyisrcImageview).getVisibility());
        assertEquals(View.GONE, view(R.id.btn_random).getVisibility());
        assertFalse(view(R.id.btn_next).isEnabled());
    }

    @Test
    public void cropOkDrawsTheMovedImageIntoTheLayerAndLocksIt() throws Exception {
        pickBottomFromAlbum(Color.RED);
        View src = view(R.id.leyisrcImageview);
        // This drags the image from (10,10) to (30,25), a shift of 20 right and 15 down. The
        // transparent pixel at (5,5) asserted below expects that shift to leave the top-left
        // corner uncovered.
        src.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        src.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 30, 25, 0));
        click(R.id.btn_crop_ok);
        Bitmap bottom = layer("bottomBitmap");
        View blender = view(R.id.blenderview);
        // After crop OK, the layer takes the blender view's size, not the saved photo's. The
        // thumbnail turns red, the bottom lock closes, and next becomes enabled.
        assertEquals(blender.getWidth(), bottom.getWidth());
        assertEquals(blender.getHeight(), bottom.getHeight());
        assertEquals(Color.RED, center(bottom));
        assertEquals(0, Color.alpha(bottom.getPixel(5, 5)));
        assertEquals(Color.RED, thumbnailColor(R.id.img_bottom));
        assertEquals(R.drawable.btn_lock, lockIcon(R.id.btn_bottom_lock));
        assertEquals(View.GONE, view(R.id.leyisrcImageview).getVisibility());
        assertTrue(view(R.id.btn_next).isEnabled());
    }

    @Test
    public void cropCancelChangesNothing() throws Exception {
        pickBottomFromAlbum(Color.RED);
        click(R.id.btn_crop_cancel);
        // 0xFF1565C0 is the bottom layer's starting fill, seen also in the random and shake tests.
        // Still finding it here shows that cancel wrote nothing to the layer and left the lock
        // open.
        assertEquals(0xFF1565C0, layer("bottomBitmap").getPixel(0, 0));
        assertEquals(R.drawable.btn_unlock, lockIcon(R.id.btn_bottom_lock));
        assertEquals(View.GONE, view(R.id.leyisrcImageview).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.btn_random).getVisibility());
    }

    @Test
    public void overlayOpensTopPickerAndCameraPhotoIsTurnedByExif() throws Exception {
        // The camera item needs the camera feature reported, and a handler for
        // ACTION_IMAGE_CAPTURE, before the activity starts.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        TestMediaProvider.resolve(MediaStore.ACTION_IMAGE_CAPTURE);
        start();
        // With helpOverlaysSeen reset, the foreground overlay shows at first. Choosing a picker
        // item hides it and sets the flag.
        assertEquals(View.VISIBLE, view(R.id.img_foreground).getVisibility());
        choose(R.id.img_foreground, 1);
        assertEquals(View.GONE, view(R.id.img_foreground).getVisibility());
        assertTrue(AdConfig.helpOverlaysSeen);
        IntentForResult request = shadowOf(activity).peekNextStartedActivityForResult();
        assertEquals(10086, request.requestCode);
        Intent capture = request.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        File photo = StorageUtils.getFile("PhotoBlender", "takePhoto.png");
        // The camera is told to write to takePhoto.png. The test then writes the photo there
        // itself, standing in for the camera app.
        assertEquals(Uri.fromFile(photo), capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        TestMediaProvider.image(photo, 200, 100, Color.BLUE, Bitmap.CompressFormat.JPEG);
        android.media.ExifInterface exif = new android.media.ExifInterface(photo.getPath());
        // EXIF orientation 6 means the stored pixels must be turned 90° clockwise to display. So
        // the 200x100 JPEG is expected to be saved as 100x200.
        exif.setAttribute(android.media.ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        // No data intent is passed, because the result is read from the EXTRA_OUTPUT file, not
        // from a returned uri.
        TestMediaProvider.answer(activity, Activity.RESULT_OK, null);
        Bitmap saved = BitmapFactory.decodeFile(StorageUtils.getFile("PhotoBlender", "savePhotoTop.png").getPath());
        assertEquals(100, saved.getWidth());
        assertEquals(200, saved.getHeight());
        assertEquals(View.VISIBLE, view(R.id.leyisrcImageview).getVisibility());
    }

    private void addGreenImage() throws Exception {
        // The gallery then holds one entry whose file does not exist, followed by a real 120x80
        // green image. The tests expect green layers, so the missing entry must never end up in a
        // layer.
        TestMediaProvider.add(new File("/nonexistent/gone.png"), 0);
        TestMediaProvider.add(TestMediaProvider.image("green.png", 120, 80, Color.GREEN, Bitmap.CompressFormat.PNG), 0);
    }

    @Test
    public void randomFillsEveryUnlockedLayerFromTheGallery() throws Exception {
        addGreenImage();
        start();
        click(R.id.btn_random);
        assertEquals(Color.GREEN, center(layer("bottomBitmap")));
        assertEquals(Color.GREEN, center(layer("topBitmap")));
        assertEquals(Color.GREEN, thumbnailColor(R.id.img_bottom));
        assertEquals(Color.GREEN, thumbnailColor(R.id.img_top));
    }

    @Test
    public void randomKeepsTheLayersWhenNoGalleryFileExists() throws Exception {
        start();
        // The first pass runs with an empty gallery, and the second with only a missing-file
        // entry. Both times, both layers must keep their starting fills, 0xFF1565C0 for the bottom
        // and 0xFFF9A825 for the top.
        for (int rows = 0; rows < 2; rows++) {
            click(R.id.btn_random);
            assertEquals(0xFF1565C0, layer("bottomBitmap").getPixel(0, 0));
            assertEquals(0xFFF9A825, layer("topBitmap").getPixel(0, 0));
            TestMediaProvider.add(new File("/nonexistent/gone.png"), 0);
        }
    }

    @Test
    public void locksToggleAndKeepTheirLayers() throws Exception {
        addGreenImage();
        start();
        // Locking a layer also hides the foreground help overlay. A locked top layer keeps its
        // starting fill through random, while the unlocked bottom layer turns green.
        click(R.id.btn_top_lock);
        assertEquals(R.drawable.btn_lock, lockIcon(R.id.btn_top_lock));
        assertEquals(R.drawable.btn_unlock, lockIcon(R.id.btn_bottom_lock));
        assertEquals(View.GONE, view(R.id.img_foreground).getVisibility());
        click(R.id.btn_random);
        assertEquals(Color.GREEN, center(layer("bottomBitmap")));
        assertEquals(0xFFF9A825, layer("topBitmap").getPixel(0, 0));
        click(R.id.btn_bottom_lock);
        // This click deliberately skips idle. With both layers locked, random changes nothing, and
        // both lock buttons are checked while their animation is still attached.
        view(R.id.btn_random).performClick();
        assertEquals(0xFFF9A825, layer("topBitmap").getPixel(0, 0));
        assertTrue(view(R.id.btn_bottom_lock).getAnimation() != null);
        assertTrue(view(R.id.btn_top_lock).getAnimation() != null);
        click(R.id.btn_top_lock);
        assertEquals(R.drawable.btn_unlock, lockIcon(R.id.btn_top_lock));
    }

    @Test
    public void shakeVibratesAndPicksOnlyWhenEnabled() throws Exception {
        addGreenImage();
        Context app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        start();
        // With the "shake" setting absent, no sensor listener is registered. After it is committed
        // synchronously, a fresh start registers one.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("shake", true).commit();
        start();
        assertFalse(shadowOf(sensors).getListeners().isEmpty());
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // The reading (0, 9.8, 3) must leave the bottom layer at its starting fill. The stronger
        // reading (0, 2, 13) must fill it with green and vibrate with the 200/100/200/100 pattern.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 9.8f, 3}).build());
        assertEquals(0xFF1565C0, layer("bottomBitmap").getPixel(0, 0));
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 2, 13}).build());
        assertEquals(Color.GREEN, center(layer("bottomBitmap")));
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(Arrays.equals(new long[]{200, 100, 200, 100}, shadowOf(vibrator).getPattern()));
    }

    @Test
    public void helpShowsAndHides() {
        start();
        // The background help overlay shows on a first start, because helpOverlaysSeen was reset.
        assertEquals(View.VISIBLE, view(R.id.img_background).getVisibility());
        click(R.id.btn_help);
        assertEquals(View.VISIBLE, view(R.id.img_help).getVisibility());
        click(R.id.img_help);
        assertEquals(View.GONE, view(R.id.img_help).getVisibility());
        click(R.id.btn_help);
        // Back while help is showing only hides the help image. It starts no activity, so the back
        // dialog does not open.
        activity.onBackPressed();
        assertEquals(View.GONE, view(R.id.img_help).getVisibility());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /**
     * This opens the back dialog with request code 25922 and runs that BackDialog as a real
     * activity. It presses one button and feeds the dialog's result code back to the picker. The
     * closes argument says whether the picker should then be finishing.
     */
    private void back(int buttonId, boolean closes) {
        click(R.id.btn_back);
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(25922, request.requestCode);
        assertEquals(BackDialog.class.getName(), request.intent.getComponent().getClassName());
        BackDialog dialog = Robolectric.buildActivity(BackDialog.class, request.intent).setup().get();
        dialog.findViewById(buttonId).performClick();
        assertTrue(dialog.isFinishing());
        shadowOf(activity).receiveResult(request.intent, shadowOf(dialog).getResultCode(), null);
        idle();
        assertEquals(closes, activity.isFinishing());
    }

    @Test
    public void backAsksAndDiscardCloses() {
        start();
        // Cancel must keep the picker open, and discard must finish it. The last line checks that
        // a picker destroyed before its banner loads leaves the banner hidden.
        back(R.id.btn_cancel, false);
        back(R.id.btn_discard, true);
        MainActivityTest.assertBannerSilentAfterDestroy(Robolectric.buildActivity(ImagePickActivity.class).create());
    }

    @Test
    public void nextOpensEdit() {
        start();
        // Going on to EditActivity also marks the help overlays as seen.
        click(R.id.btn_next);
        assertEquals(EditActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AdConfig.helpOverlaysSeen);
    }

    @Test
    public void changeIntentUnlocksAndRefillsBothLayers() throws Exception {
        addGreenImage();
        start();
        click(R.id.btn_bottom_lock);
        click(R.id.btn_top_lock);
        // A new intent with change=true, delivered to the running activity, must reopen both locks
        // and refill both layers from the gallery.
        controller.newIntent(new Intent(activity, ImagePickActivity.class).putExtra("change", true));
        idle();
        assertEquals(R.drawable.btn_unlock, lockIcon(R.id.btn_bottom_lock));
        assertEquals(R.drawable.btn_unlock, lockIcon(R.id.btn_top_lock));
        assertEquals(Color.GREEN, thumbnailColor(R.id.img_bottom));
        assertEquals(Color.GREEN, thumbnailColor(R.id.img_top));
    }
}
