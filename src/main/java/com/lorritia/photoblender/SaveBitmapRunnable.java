/*
 * Renders the blend view to a bitmap on a background thread and writes it as a PNG at full quality
 * to a fixed cache file. It then posts 34969 with the file path, or 39304 on failure, to the edit
 * screen's handler.
 */
package com.lorritia.photoblender;

import android.graphics.Bitmap;
import android.os.Message;

import com.lorritia.common.ImageUtils;
import com.lorritia.common.StorageUtils;

import java.io.File;
import java.io.IOException;

final class SaveBitmapRunnable implements Runnable {
    final EditActivity activity;

    SaveBitmapRunnable(EditActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        Bitmap bitmap = activity.blenderView.renderResult();
        File file = StorageUtils.getFile("PhotoBlend/photoBlend", "cache.png");

        try
        {
            ImageUtils.saveBitmap(bitmap, file, Bitmap.CompressFormat.PNG, 100);
        }
        catch(IOException e)
        {
            activity.handler.sendEmptyMessage(39304);
            return;
        }
        finally {
        	if (bitmap != null && ! bitmap.isRecycled()) {
        		bitmap.recycle();
        	}
        }
        
        Message msg = activity.handler.obtainMessage();
        msg.what = 34969;
        msg.obj = file.getAbsolutePath();
        activity.handler.sendMessage(msg);
    }
}
