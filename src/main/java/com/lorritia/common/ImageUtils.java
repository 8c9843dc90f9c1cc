/*
 * Static image helpers. They look up a file path and an orientation through the content resolver,
 * read EXIF rotation, decode with downsampling, scale, rotate, save a bitmap to a file and insert
 * a file into the media store. ImageProcessTask calls decodeSampledBitmap to cut memory at load
 * time, then scaleBitmap to reach the exact bounds, then rotateBitmap, then saveBitmap. Decoding,
 * scaling and rotating each retry once after System.gc() when the first attempt throws
 * OutOfMemoryError.
 */
package com.lorritia.common;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageUtils {
    /**
     * Public and non-final, so any caller can change them; LeyiImagePicker sets its own 800 limits
     * rather than reading these.
     */
    public static int defaultMaxWidth = 800;
    public static int defaultMaxHeight = 800;
    /**
     * A shared fixed pool of 20 threads, created when the class is first loaded.
     */
    public static ExecutorService threadPool = Executors.newFixedThreadPool(20);

    /**
     * Fills a 200 by 300 bitmap with the RGB parts of Color.RED.
     */
    public static Bitmap createPlaceholderBitmap() {
        int[] rgb = new int[]{Color.red(Color.RED), Color.green(Color.RED), Color.blue(Color.RED)};
        // ARGB_8888 uses four bytes per pixel, so this bitmap takes 200 × 300 × 4 = 240,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.rgb(rgb[0], rgb[1], rgb[2]));
        return bitmap;
    }

    /**
     * Returns the "_data" column of the first row the resolver gives for the Uri, or "" when the
     * Uri is null, the query returns null or there is no row; a provider without that column makes
     * getColumnIndexOrThrow throw IllegalArgumentException.
     */
    public static String getDataPath(Context context, Uri uri) {
        String path = "";
        if (uri != null) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
            if (cursor != null) {
                try {
                    int dataColumn = cursor.getColumnIndexOrThrow("_data");
                    if (cursor.moveToFirst()) {
                        path = cursor.getString(dataColumn);
                    }
                } finally {
                    // Closing in finally releases the cursor even when the missing column makes
                    // the lookup throw.
                    cursor.close();
                }
            }
        }
        return path;
    }

    /**
     * Maps the EXIF rotations to 180, 90 and 270 degrees; every other value and a
     * read failure give 0.
     */
    public static int getExifRotation(String path) {
        ExifInterface exifInterface;
        int rotateValue = 0;
        try {
            // If the file cannot be opened, the exception is printed and the rotation stays 0.
            exifInterface = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
            exifInterface = null;
        }
        if (exifInterface != null) {
            // A missing orientation tag reads as ORIENTATION_NORMAL, which matches no case and
            // keeps 0.
            switch (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotateValue = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotateValue = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotateValue = 270;
                    break;
            }
        }
        return rotateValue;
    }

    /**
     * Unlike getDataPath, this queries all columns and throws IllegalArgumentException when the
     * query returns null. It reads "_data" only when exactly one row comes back and otherwise
     * returns null; a null Uri also gives null.
     */
    private static String getRealPathFromUri(ContentResolver contentResolver, Uri uri) {
        String path = null;
        if (uri != null) {
            Cursor cursor = contentResolver.query(uri, null, null, null, null);
            if (cursor == null) {
                throw new IllegalArgumentException("Query on " + uri + " returns null result.");
            }
            try {
                if (cursor.getCount() == 1 && cursor.moveToFirst()) {
                    path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                }
            } finally {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * Returns the "orientation" value of the first row for the Uri, or 0 when the query returns
     * null or no row; the cursor is closed in finally even on the early return, and
     * ImageProcessTask passes the value to rotateBitmap as degrees.
     */
    public static int queryOrientation(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{"orientation"}, null, null, null);
        if (cursor != null) {
            try {
                int orientationColumn = cursor.getColumnIndexOrThrow("orientation");
                if (cursor.moveToFirst()) {
                    return cursor.getInt(orientationColumn);
                }
            } finally {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * Reads only the image bounds first, then decodes with an integer sample size so a large image
     * loads at a fraction of its full resolution.
     */
    public static Bitmap decodeSampledBitmap(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call fills outWidth and outHeight and returns no
        // bitmap.
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Sampling stays at 1 when either limit is not positive or the image already fits both.
        // Example: 3000×2000 with 800×800 limits gives a width ratio of round(3.75) = 4 and a
        // height ratio of round(2.5) = 3. The smaller value, 3, is used, so the decode may still
        // exceed a limit and scaleBitmap finishes the job.
        if (!(maxWidth <= 0 || maxHeight <= 0 || (options.outWidth <= maxWidth && options.outHeight <= maxHeight))) {
            int widthRatio = Math.round((float) options.outWidth / maxWidth);
            int heightRatio = Math.round((float) options.outHeight / maxHeight);
            if (widthRatio < heightRatio) {
                heightRatio = widthRatio;
            }
            sampleSize = heightRatio;
        }
        options.inSampleSize = sampleSize;
        // Must be cleared before the real decode, or the call would again return no pixels.
        options.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            // After a second OutOfMemoryError the error propagates to the caller.
            System.gc();
            return BitmapFactory.decodeFile(path, options);
        }
    }

    /**
     * Accepts null and already recycled bitmaps, so callers can call it unconditionally, as
     * ImageProcessTask does in its finally block.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Inserts the file into the media store, resolves the file path of the new entry, and
     * broadcasts a media-scan request for it. Any exception leaves through rethrowUnchecked
     * unchanged, so callers see the original checked or unchecked type even though the method
     * declares none.
     */
    public static void saveImageToGallery(Context context, String imagePath, String title) {
        try {
            ContentResolver contentResolver = context.getContentResolver();
            String realPathFromUri = getRealPathFromUri(contentResolver, Uri.parse(MediaStore.Images.Media.insertImage(contentResolver, imagePath, title, "")));
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(Uri.fromFile(new File(realPathFromUri)));
            context.sendBroadcast(intent);
        } catch (Exception e) {
            // The call itself always throws; the throw keyword in front of it only lets the
            // compiler treat this line as ending the method.
            throw ImageUtils.<RuntimeException>rethrowUnchecked(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so no throws clause is demanded; the
        // cast is unchecked and erased, so the original exception object is thrown as is.
        throw (T) thrown;
    }

    /**
     * Short form that writes to the file at path with quality 80.
     */
    public static final void saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat compressFormat) throws IOException {
        saveBitmap(bitmap, new File(path), compressFormat, 80);
    }

    /**
     * The stream is closed also when compress or flush throws.
     */
    public static final void saveBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat compressFormat, int quality) throws IOException {
        // FileOutputStream creates or truncates the file; if the file cannot be opened,
        // FileNotFoundException, an IOException, is thrown before the try begins.
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
        try {
            bitmap.compress(compressFormat, quality, bufferedOutputStream);
            bufferedOutputStream.flush();
        } finally {
            bufferedOutputStream.close();
        }
    }

    /**
     * Returns the same bitmap for 0 degrees. Otherwise it builds a new rotated bitmap and leaves
     * the source to the caller. A turn of 90 or 270 degrees swaps the sides, so 800×532 becomes
     * 532×800.
     */
    public static final Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        try {
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        } catch (OutOfMemoryError e) {
            System.gc();
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        }
    }

    /**
     * Keeps the aspect ratio by fixing the longer side at its limit and deriving the other.
     * Example: 1000×666 with 800×800 limits is wider than tall, so the height becomes (int)(800 /
     * 1000 × 666) = 532 and the result is 800×532. A bitmap within both limits is returned
     * unchanged.
     */
    public static final Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= maxWidth && height <= maxHeight) {
            return bitmap;
        }
        if (width > height) {
            maxHeight = (int) ((float) maxWidth / width * height);
        } else {
            maxWidth = (int) (width * ((float) maxHeight / height));
        }
        try {
            return Bitmap.createScaledBitmap(bitmap, maxWidth, maxHeight, false);
        } catch (OutOfMemoryError e) {
            System.gc();
            return Bitmap.createScaledBitmap(bitmap, maxWidth, maxHeight, false);
        }
    }
}
