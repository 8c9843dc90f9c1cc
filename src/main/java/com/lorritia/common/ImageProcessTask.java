/*
 * Runs on a separate thread and turns a chosen or captured image into a PNG file that fits the
 * picker's size limits and is upright. It finds the source path and rotation according to the
 * request code. It then decodes a downsampled bitmap, scales it to fit, rotates it and writes it
 * to the output file. Each path that returns normally posts one ErrorType message through the
 * picker's handler. The picker's imagePath and pendingMessage are written here and read on the
 * handler's thread.
 */
package com.lorritia.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

final class ImageProcessTask implements Runnable {
    final LeyiImagePicker leyiImagePicker;
    private final Intent data;
    private final File outputFile;
    private final int requestCode;

    ImageProcessTask(LeyiImagePicker imagePicker, int requestCode, Intent data, File file) {
        this.leyiImagePicker = imagePicker;
        this.requestCode = requestCode;
        this.data = data;
        this.outputFile = file;
    }

    @Override
    public final void run() {
        // Stays 0, meaning no rotation, unless one of the two request-code branches below finds an
        // orientation.
        int rotateValue = 0;
        // 10087 reads the picked image from the result intent, 10086 uses the already known image path
        if (this.requestCode == 10087) {
            Uri uri = this.data.getData();
            // A result with no data Uri is reported as CANCEL and nothing is decoded.
            if (uri == null) {
                this.leyiImagePicker.pendingMessage = this.leyiImagePicker.handler.obtainMessage();
                this.leyiImagePicker.pendingMessage.obj = LeyiImagePicker.ErrorType.CANCEL;
                this.leyiImagePicker.handler.sendMessage(this.leyiImagePicker.pendingMessage);
                return;
            }
            // Replaces the picker's imagePath with the file path the content provider reports,
            // which the decode below reads.
            this.leyiImagePicker.imagePath = ImageUtils.getDataPath(this.leyiImagePicker.activity, uri);
            rotateValue = ImageUtils.queryOrientation(this.leyiImagePicker.activity, uri);
        }

        // For 10086 the picker's imagePath must already name the image file, because its EXIF tag
        // supplies the rotation.
        if (this.requestCode == 10086) {
            rotateValue = ImageUtils.getExifRotation(this.leyiImagePicker.imagePath);
        }

        Bitmap bitmap;
        // Any exception from decoding, scaling or rotating becomes FORMAT_NOT_SUPPORT; for
        // example, an undecodable file gives a null bitmap, and scaleBitmap then throws
        // NullPointerException on it.
        try {
            bitmap = ImageUtils.decodeSampledBitmap(this.leyiImagePicker.imagePath, this.leyiImagePicker.maxWidth, this.leyiImagePicker.maxHeight);
            bitmap = ImageUtils.scaleBitmap(bitmap, this.leyiImagePicker.maxWidth, this.leyiImagePicker.maxHeight);
            bitmap = ImageUtils.rotateBitmap(bitmap, rotateValue);
        } catch (Exception e) {
            this.leyiImagePicker.pendingMessage = this.leyiImagePicker.handler.obtainMessage();
            this.leyiImagePicker.pendingMessage.obj = LeyiImagePicker.ErrorType.FORMAT_NOT_SUPPORT;
            this.leyiImagePicker.handler.sendMessage(this.leyiImagePicker.pendingMessage);
            return;
        }

        // imagePath is switched to the output file before saving, so a NONE message hands the
        // callback the new PNG's path.
        this.leyiImagePicker.imagePath = this.outputFile.getAbsolutePath();
        try {
            // PNG is lossless, so the quality of 80 that this short form of saveBitmap passes does
            // not change the output.
            ImageUtils.saveBitmap(bitmap, this.leyiImagePicker.imagePath, Bitmap.CompressFormat.PNG);
            this.leyiImagePicker.pendingMessage = this.leyiImagePicker.handler.obtainMessage();
            this.leyiImagePicker.pendingMessage.obj = LeyiImagePicker.ErrorType.NONE;
            this.leyiImagePicker.handler.sendMessage(this.leyiImagePicker.pendingMessage);
        } catch (IOException e) {
            this.leyiImagePicker.pendingMessage = this.leyiImagePicker.handler.obtainMessage();
            this.leyiImagePicker.pendingMessage.obj = LeyiImagePicker.ErrorType.SAVE_IMAGE_FAILED;
            this.leyiImagePicker.handler.sendMessage(this.leyiImagePicker.pendingMessage);
        } finally {
            // The bitmap is recycled after the message is posted, whether saving succeeded or not;
            // the handler needs only the file path.
            ImageUtils.recycleBitmap(bitmap);
        }
    }
}
