/*
 * Drives SharedActivity under Robolectric, the screen that shows a saved blend and offers share,
 * save, create and back. Before each test, setUp writes a 6x4 red PNG to the blend path and starts
 * the activity with that path in the "data" extra. Share is checked through the started chooser
 * intent and a media scan broadcast. Save is checked through the in-test MediaProvider registered
 * under the "media" authority, which records inserted rows and stores the written image in one
 * cache file. Save results arrive as toasts, which awaitToast polls for in real time.
 */
package com.lorritia.photoblender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.widget.ImageView;

import com.lorritia.common.StorageUtils;
import com.lorritia.longan.photoblender.R;
import com.lorritia.photoblender.dialog.BackDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharedActivityTest {
    /** Stands in for the media provider: keeps inserted rows, stores the image in one file. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Each row is copied when inserted, and the returned uri ends in the row count, so the
         * first insert returns ".../1".
         */
        final List<ContentValues> inserts = new ArrayList<>();
        File store;

        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri uri, ContentValues values) {
            inserts.add(new ContentValues(values));
            return Uri.withAppendedPath(uri, String.valueOf(inserts.size()));
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Every openFile points at the same cache file, whatever the uri. query reports this
            // file's path, so it expects openFile to have run first.
            store = new File(getContext().getCacheDir(), "media.jpg");
            return ParcelFileDescriptor.open(store, ParcelFileDescriptor.parseMode(mode));
        }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // The one column, _data, holds the stored file's path.
            MatrixCursor c = new MatrixCursor(new String[]{"_data"});
            c.addRow(new Object[]{store.getPath()});
            return c;
        }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 1; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
    }

    private File blend;
    private ActivityController<SharedActivity> controller;
    private SharedActivity activity;

    @Before
    public void setUp() throws Exception {
        // The test bitmap is 6x4 and solid red, so showsSavedBlend can check both its size and a
        // pixel color.
        blend = StorageUtils.getFile("PhotoBlend/photoBlend", "cache.png");
        Bitmap b = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(blend)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        controller = start();
        activity = controller.get();
    }

    private ActivityController<SharedActivity> start() {
        // The activity reads the image to show from the "data" extra.
        return Robolectric.buildActivity(SharedActivity.class,
                new Intent().putExtra("data", blend.getPath())).setup();
    }

    private static Bitmap shown(Activity a) {
        return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.blender_iamgeview)).getDrawable()).getBitmap();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * This polls for up to 10 s of real time. Each 10 ms sleep gives other threads time to work,
     * and each idle runs whatever they posted to the main looper. On timeout it returns quietly,
     * and the toast assertion that follows fails.
     */
    private void awaitToast() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (ShadowToast.shownToastCount() == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void assertPicker(Intent i) {
        assertEquals(ImagePickActivity.class.getName(), i.getComponent().getClassName());
        // The flags must be exactly CLEAR_TOP | SINGLE_TOP, with no other bits set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, i.getFlags());
        assertTrue(i.getBooleanExtra("change", false));
    }

    @Test
    public void showsSavedBlend() {
        Bitmap b = shown(activity);
        assertEquals(6, b.getWidth());
        assertEquals(4, b.getHeight());
        assertEquals(Color.RED, b.getPixel(2, 2));
    }

    @Test
    public void shareMovesFileOnceAndSendsItAndScansIt() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        // The name format is fixed-width and zero-padded, so names sort as times do. A moved name
        // falling between the before and after strings shows it was stamped during the click.
        String before = format.format(new Date()) + ".png";
        click(R.id.btn_share);
        String after = format.format(new Date()) + ".png";
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        File moved = new File(stream.getPath());
        // The file is renamed within its own folder, and the old cache.png is gone.
        assertEquals(blend.getParentFile(), moved.getParentFile());
        assertTrue(moved.getName().compareTo(before) >= 0 && moved.getName().compareTo(after) <= 0);
        assertTrue(moved.exists() && !blend.exists());
        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        // The media scan request must be the latest broadcast, and it must name the same uri that
        // was shared.
        Intent scan = sent.get(sent.size() - 1);
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
        assertEquals(stream, scan.getData());

        // Waiting past one second means a second rename would get a new timestamped name. Getting
        // the same uri back shows the file moves only on the first share.
        Thread.sleep(1100);
        click(R.id.btn_share);
        Intent again = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(stream, again.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(moved.exists());
    }

    @Test
    public void saveInsertsIntoGalleryOnceAndToastsSuccess() throws Exception {
        // The provider is registered under the "media" authority, so the activity's gallery insert
        // reaches this stub.
        MediaProvider media = Robolectric.setupContentProvider(MediaProvider.class, "media");
        click(R.id.btn_save);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        awaitToast();
        assertEquals("Save Success.", ShadowToast.getTextOfLatestToast());
        assertFalse(progress.isShowing());
        assertEquals(1, media.inserts.size());
        // The display name is "Photo Blender", then 14 digits, then ".png".
        assertTrue(media.inserts.get(0).getAsString("_display_name").matches("Photo Blender\\d{14}\\.png"));
        assertTrue(media.store.length() > 0);

        ShadowToast.reset();
        click(R.id.btn_save);
        // A single idle is enough here. The second save shows the toast without a new progress
        // dialog and without a second insert.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Save Success.", ShadowToast.getTextOfLatestToast());
        assertSame(progress, ShadowDialog.getLatestDialog());
        assertEquals(1, media.inserts.size());
    }

    @Test
    public void saveFailureToastsAndLogsAndAllowsRetry() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // With the blend file deleted, saving must fail, log at ERROR under SharedActivity.TAG,
        // and close the progress dialog.
        assertTrue(blend.delete());
        click(R.id.btn_save);
        Dialog progress = ShadowDialog.getLatestDialog();
        awaitToast();
        assertEquals("Save Failed!", ShadowToast.getTextOfLatestToast());
        assertFalse(progress.isShowing());
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(SharedActivity.TAG)) {
            logged |= item.type == Log.ERROR;
        }
        assertTrue(logged);
        click(R.id.btn_save);
        // After a failure, save may run again, shown by a new progress dialog.
        assertNotSame(progress, ShadowDialog.getLatestDialog());
    }

    @Test
    public void createOpensBackDialogAndDiscardReturnsToPicker() {
        click(R.id.btn_create);
        ShadowActivity.IntentForResult r = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BackDialog.class.getName(), r.intent.getComponent().getClassName());
        // This clears the queue, so the null check after RESULT_CANCELED sees only what that
        // result started.
        shadowOf(activity).clearNextStartedActivities();
        shadowOf(activity).receiveResult(r.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Only RESULT_OK from the back dialog returns to the picker.
        shadowOf(activity).receiveResult(r.intent, Activity.RESULT_OK, null);
        assertPicker(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backFinishesOrAfterRebuildReturnsToPicker() {
        click(R.id.btn_back);
        // On a fresh screen, back just finishes.
        assertTrue(activity.isFinishing());
        MainActivityTest.assertBannerSilentAfterDestroy(
                Robolectric.buildActivity(SharedActivity.class, new Intent().putExtra("data", blend.getPath())).create());

        controller = start();
        activity = controller.get();
        // After a share and a recreate, the image still shows at 6 px wide. Back then stays on the
        // screen and opens the picker instead of finishing.
        click(R.id.btn_share);
        controller.recreate();
        activity = controller.get();
        assertEquals(6, shown(activity).getWidth());
        click(R.id.btn_back);
        assertFalse(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertPicker(next);
    }
}
