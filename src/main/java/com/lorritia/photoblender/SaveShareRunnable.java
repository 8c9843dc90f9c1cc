/*
 * Copies the saved image into the gallery under the app name, a yyyyMMddHHmmss timestamp and .png,
 * then posts the outcome to the share screen's handler.
 */
package com.lorritia.photoblender;

import com.lorritia.common.ImageUtils;
import com.lorritia.common.log.LogUtil;
import com.lorritia.longan.photoblender.R;

import java.text.SimpleDateFormat;
import java.util.Date;

final class SaveShareRunnable implements Runnable {
    final SharedActivity activity;

    SaveShareRunnable(SharedActivity sharedActivity) {
        activity = sharedActivity;
    }

    public final void run() {
        try {
        	ImageUtils.saveImageToGallery(activity, activity.filePath, new StringBuilder(String.valueOf(activity.getString(R.string.app_name)))
        			.append((new SimpleDateFormat("yyyyMMddHHmmss")).format(new Date())).append(".png").toString());        		

        	// saved is set before message 256 is sent, so a later save tap skips the copy and only
        	// gets message 258.
        	activity.saved = true;
        	activity.handler.sendEmptyMessage(256);
        } catch (Exception e) {
        	LogUtil.publish(SharedActivity.TAG, e.getMessage());
        	activity.handler.sendEmptyMessage(257);
        }
    }
}
