/*
 * Robolectric tests of the image pick screen's failure paths: no camera, no camera or album app, a
 * save that fails, a file that will not decode, and a cancelled or empty result. Each test starts
 * from an empty fake media provider. It opens the source menu from the bottom image, picks an item
 * and checks the toast that appears, and that no image is shown.
 */
package com.lorritia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.lorritia.longan.photoblender.R;
import com.lorritia.photoblender.ImagePickActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;

/**
 * Native graphics mode makes bitmap encoding and decoding run for real, which the save and decode
 * paths rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LeyiImagePickerTest {
    private ImagePickActivity activity;

    @Before
    public void setUp() {
        // Installed before the activity is built, so its media queries reach the fake provider,
        // which has no rows yet.
        TestMediaProvider.install();
        activity = Robolectric.buildActivity(ImagePickActivity.class, new Intent()).setup().get();
    }

    /**
     * Item 0 of the menu is the album and item 1 the camera, as the toasts these tests expect
     * show.
     */
    private void choose(int item) {
        activity.findViewById(R.id.img_bottom).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        // Moves the main looper forward 100 ms so the work the choice posts has run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * The latest toast must match both strings, so the ResourceStrings value and the R.string text
     * have to agree; the reset stops a later check from seeing this toast again.
     */
    private void assertToast(int pinned, int named) {
        assertEquals(activity.getString(named), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(pinned), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
    }

    @Test
    public void missingCameraOrAppShowsItsToast() {
        // Without the camera feature, choosing the camera gives the no-camera toast; with it but
        // nothing to handle the request, the no-camera-app toast; and with no handler for the
        // album, the no-album-app toast.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
        choose(1);
        assertToast(ResourceStrings.msg_no_camera, R.string.msg_no_camera);
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        choose(1);
        assertToast(ResourceStrings.msg_no_camera_app, R.string.msg_no_camera_app);
        choose(0);
        assertToast(ResourceStrings.msg_no_album_app, R.string.msg_no_album_app);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void failedSaveAndUndecodableFileShowTheirToasts() throws Exception {
        // Gives the chooser action a handler, so choosing the album starts an activity for result
        // and answer has a request to reply to.
        TestMediaProvider.resolve(Intent.ACTION_CHOOSER);
        Uri image = TestMediaProvider.add(TestMediaProvider.image("a.png", 40, 40, Color.RED, Bitmap.CompressFormat.PNG), 0);
        File text = new File(activity.getCacheDir(), "b.png");
        try (FileWriter writer = new FileWriter(text)) {
            writer.write("not an image");
        }
        // A file of plain text saved as a .png, added as row 2, so decoding it fails.
        Uri broken = TestMediaProvider.add(text, 0);
        File save = StorageUtils.getFile("PhotoBlender", "savePhotoBottom.png");
        // A directory made at the path the picked image is copied to makes that write fail, which
        // gives the save-error toast.
        assertTrue(save.mkdirs());
        choose(0);
        TestMediaProvider.answer(activity, Activity.RESULT_OK, new Intent().setData(image));
        assertToast(ResourceStrings.msg_save_image_error, R.string.msg_save_image_error);
        // With the directory removed the save can go ahead, so the next failure comes from
        // decoding the broken file.
        assertTrue(save.delete());
        choose(0);
        TestMediaProvider.answer(activity, Activity.RESULT_OK, new Intent().setData(broken));
        assertToast(ResourceStrings.msg_file_not_found, R.string.msg_file_not_found);
        assertEquals(View.GONE, activity.findViewById(R.id.leyisrcImageview).getVisibility());
    }

    @Test
    public void cancelledResultChangesNothing() throws Exception {
        TestMediaProvider.resolve(Intent.ACTION_CHOOSER);
        choose(0);
        // A cancelled result and an OK result with no data are both ignored: no toast, no image
        // shown, and the random button stays visible.
        TestMediaProvider.answer(activity, Activity.RESULT_CANCELED, null);
        choose(0);
        TestMediaProvider.answer(activity, Activity.RESULT_OK, new Intent());
        assertNull(ShadowToast.getLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.leyisrcImageview).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_random).getVisibility());
    }
}
