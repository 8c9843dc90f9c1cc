/*
 * A content provider under the "media" authority that answers image queries from a static list of
 * rows holding _id, _data and orientation. Tests install it, add image files as rows and get back
 * content URIs for them. The helpers write solid-colour image files, give an intent action an
 * activity to resolve to, and deliver an activity result, then wait until the progress dialog has
 * closed.
 */
package com.lorritia.common;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Stands in for the device's media provider: rows of _id, _data and orientation. */
public class TestMediaProvider extends ContentProvider {
    /**
     * Column order of every row array; query looks up projected names here.
     */
    static final List<String> COLUMNS = Arrays.asList("_id", "_data", "orientation");
    /**
     * Static, so the provider instance Robolectric creates and the static helpers see the same
     * rows; install empties it between tests.
     */
    static final List<Object[]> ROWS = new ArrayList<>();

    public static void install() {
        ROWS.clear();
        // "media" is the authority of MediaStore URIs, so the app's MediaStore queries reach this
        // provider.
        Robolectric.setupContentProvider(TestMediaProvider.class, "media");
    }

    public static Uri add(File file, int orientation) {
        // Ids start at 1 and follow insertion order; the second file added gets id 2.
        ROWS.add(new Object[]{ROWS.size() + 1, file.getAbsolutePath(), orientation});
        // The id is appended as the last path segment, which query matches against; for the second
        // file the URI ends in "/2".
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + ROWS.size());
    }

    public static File image(String name, int w, int h, int color, Bitmap.CompressFormat format) throws Exception {
        // Files go in the application's cache directory.
        return image(new File(RuntimeEnvironment.getApplication().getCacheDir(), name), w, h, color, format);
    }

    public static File image(File file, int w, int h, int color, Bitmap.CompressFormat format) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 applies to lossy formats; PNG ignores it.
            bitmap.compress(format, 90, out);
        }
        return file;
    }

    /**
     * Registers an activity in another package as a handler for the action, so the app's lookups
     * find one to start.
     */
    public static void resolve(String action) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "app.other";
        info.activityInfo.name = "app.other.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(action), info);
    }

    /** Answers the last started request with a result and waits until the picker's work is done. */
    public static void answer(Activity activity, int resultCode, Intent data) throws Exception {
        // Replies to the most recent start-for-result request with the given code and data.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, resultCode, data);
        // The latest dialog is taken to be the one the result opens; waiting ends once it closes.
        Dialog progress = ShadowDialog.getLatestDialog();
        long end = System.currentTimeMillis() + 20000;
        // Polls for up to 20 s: the sleep gives background work time to run, and each 50 ms of
        // looper time runs what it has posted to the main thread.
        while (progress.isShowing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Fails the test if the dialog is still open after the wait.
        assertFalse(progress.isShowing());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Object[] row : ROWS) {
            // A URI ending in "media", as the image collection URI does, returns every row; any
            // other ending returns only the row whose id equals it.
            if (uri.getLastPathSegment().equals("media") || uri.getLastPathSegment().equals("" + row[0])) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // Only the three known columns can be asked for; any other name makes indexOf
                    // give -1 and the array read throws.
                    values[i] = row[COLUMNS.indexOf(projection[i])];
                }
                cursor.addRow(values);
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI is reported as an image.
        return "image/*";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes are ignored: nothing is inserted, deleted or updated.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
