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
    public static int defaultMaxWidth = 800;
    public static int defaultMaxHeight = 800;
    public static ExecutorService threadPool = Executors.newFixedThreadPool(20);

    /**
     * Fills a 200 by 300 bitmap with the RGB parts of Color.RED.
     */
    public static Bitmap createPlaceholderBitmap() {
        int[] iArr = new int[]{Color.red(Color.RED), Color.green(Color.RED), Color.blue(Color.RED)};
        Bitmap createBitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        new Canvas(createBitmap).drawColor(Color.rgb(iArr[0], iArr[1], iArr[2]));
        return createBitmap;
    }

    /**
     * Returns an empty string when the uri is null, the query returns null or no row exists.
     */
    public static String getDataPath(Context context, Uri uri) {
        String str = "";
        if (uri != null) {
            Cursor query = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
            if (query != null) {
                try {
                    int columnIndexOrThrow = query.getColumnIndexOrThrow("_data");
                    if (query.moveToFirst()) {
                        str = query.getString(columnIndexOrThrow);
                    }
                } finally {
                    query.close();
                }
            }
        }
        return str;
    }

    /**
     * Maps the EXIF rotations to 180, 90 and 270 degrees; every other value and a
     * read failure give 0.
     */
    public static int getExifRotation(String str) {
        ExifInterface exifInterface;
        int rotateValue = 0;
        try {
            exifInterface = new ExifInterface(str);
        } catch (IOException e) {
            e.printStackTrace();
            exifInterface = null;
        }
        if (exifInterface != null) {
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
     * Throws when the query itself returns null, and yields null unless exactly one row matches.
     */
    private static String getRealPathFromUri(ContentResolver contentResolver, Uri uri) {
        String str = null;
        if (uri != null) {
            Cursor query = contentResolver.query(uri, null, null, null, null);
            if (query == null) {
                throw new IllegalArgumentException("Query on " + uri + " returns null result.");
            }
            try {
                if (query.getCount() == 1 && query.moveToFirst()) {
                    str = query.getString(query.getColumnIndexOrThrow("_data"));
                }
            } finally {
                query.close();
            }
        }
        return str;
    }

    /**
     * Returns 0 when the query returns null or finds no row.
     */
    public static int queryOrientation(Context context, Uri uri) {
        Cursor query = context.getContentResolver().query(uri, new String[]{"orientation"}, null, null, null);
        if (query != null) {
            try {
                int columnIndexOrThrow = query.getColumnIndexOrThrow("orientation");
                if (query.moveToFirst()) {
                    return query.getInt(columnIndexOrThrow);
                }
            } finally {
                query.close();
            }
        }
        return 0;
    }

    /**
     * Reads only the bounds first, then picks a sample size; a 4000 by 3000 image with an 800 by
     * 800 cap gives rounds of 5 and 4, and the smaller, 4, is kept so no side falls below the cap
     * before scaleBitmap trims it.
     */
    public static Bitmap decodeSampledBitmap(String str, int i, int i2) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(str, options);
        int i3 = 1;
        // A zero or negative cap, or an image already within the cap, keeps a sample size of 1.
        if (!(i <= 0 || i2 <= 0 || (options.outWidth <= i && options.outHeight <= i2))) {
            int round = Math.round(((float) options.outWidth) / ((float) i));
            int round2 = Math.round(((float) options.outHeight) / ((float) i2));
            if (round < round2) {
                round2 = round;
            }
            i3 = round2;
        }
        options.inSampleSize = i3;
        options.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeFile(str, options);
        } catch (OutOfMemoryError e) {
            System.gc();
            return BitmapFactory.decodeFile(str, options);
        }
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Checked exceptions are rethrown unchanged without a throws clause.
     */
    public static void saveImageToGallery(Context context, String str, String str2) {
        try {
            ContentResolver contentResolver = context.getContentResolver();
            String realPathFromUri = getRealPathFromUri(contentResolver, Uri.parse(MediaStore.Images.Media.insertImage(contentResolver, str, str2, "")));
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(Uri.fromFile(new File(realPathFromUri)));
            context.sendBroadcast(intent);
        } catch (Exception e) {
            throw ImageUtils.<RuntimeException>rethrowUnchecked(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final void saveBitmap(Bitmap bitmap, String str, Bitmap.CompressFormat compressFormat) throws IOException {
        saveBitmap(bitmap, new File(str), compressFormat, 80);
    }

    /**
     * The stream is closed also when compress or flush throws.
     */
    public static final void saveBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat compressFormat, int i) throws IOException {
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
        try {
            bitmap.compress(compressFormat, i, bufferedOutputStream);
            bufferedOutputStream.flush();
        } finally {
            bufferedOutputStream.close();
        }
    }

    /**
     * Zero degrees returns the same instance, so callers must not recycle both input and result.
     */
    public static final Bitmap rotateBitmap(Bitmap bitmap, int i) {
        if (i == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate((float) i);
        try {
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        } catch (OutOfMemoryError e) {
            System.gc();
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        }
    }

    /**
     * The longer side is set to its cap and the other keeps the aspect ratio; 1600 by 1200 with a
     * cap of 800 gives 800 by 600.
     */
    public static final Bitmap scaleBitmap(Bitmap bitmap, int i, int i2) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Returns the same instance when the bitmap already fits.
        if (width <= i && height <= i2) {
            return bitmap;
        }
        if (width > height) {
            i2 = (int) (((float) i) / ((float) width) * ((float) height));
        } else {
            i = (int) (((float) width) * (((float) i2) / ((float) height)));
        }
        try {
            return Bitmap.createScaledBitmap(bitmap, i, i2, false);
        } catch (OutOfMemoryError e) {
            System.gc();
            return Bitmap.createScaledBitmap(bitmap, i, i2, false);
        }
    }
}
