/*
 * Acts on the image source dialog. Item 0 opens an album chooser with request code 10087, and item
 * 1 opens the camera with request code 10086, both through the picker's host activity. When no app
 * or camera can serve the request, it posts an error type to the picker's handler and starts
 * nothing.
 */
package com.lorritia.photoblender;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lorritia.common.AndroidUtils;
import com.lorritia.common.LeyiImagePicker;
import com.lorritia.common.LeyiImagePicker.ErrorType;
import com.lorritia.common.ResourceStrings;
import com.lorritia.common.StorageUtils;

import java.io.File;

final class PickerDialogListener implements DialogInterface.OnClickListener {
    final ImagePickActivity activity;

    PickerDialogListener(ImagePickActivity imagePickActivity) {
        activity = imagePickActivity;
    }

    public final void onClick(DialogInterface dialogInterface, int which)
    {
        // Any other which value, such as a dialog button code, does nothing.
        if(which == 0)
        {
            // Pick an image from the album
            LeyiImagePicker picker = activity.imagePicker;
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            Intent chooser = Intent.createChooser(intent,
                    picker.activity.getString(ResourceStrings.choose_media_via_album));
            // Resolution is checked first so that no chooser starts when nothing can handle it. In
            // that case NO_ALBUM_APP_FOUND is posted instead.
            if (AndroidUtils.canResolveIntent(picker.activity, chooser)) {
                picker.activity.startActivityForResult(chooser, 10087);
            } else {
                picker.pendingMessage = picker.handler.obtainMessage();
                picker.pendingMessage.obj = ErrorType.NO_ALBUM_APP_FOUND;
                picker.handler.sendMessage(picker.pendingMessage);
            }
        }
        else
        if(which == 1)
        {
            // Take a photo with the camera
            LeyiImagePicker picker = activity.imagePicker;
            File file = StorageUtils.getFile("PhotoBlender", "takePhoto.png");
            // The path is stored before the checks, so it is set even when capture never starts.
            picker.imagePath = file.getAbsolutePath();
            // Two failures are kept apart: no camera hardware gives NO_CAMERA_DEVICE, and a camera
            // with no capture app gives NO_CAMERA_APP_FOUND.
            if (AndroidUtils.hasSystemFeature(picker.activity, "android.hardware.camera")) {
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                if (AndroidUtils.canResolveIntent(picker.activity, intent)) {
                    // The output extra points the capture at the fixed file takePhoto.png, so each
                    // new photo uses the same path.
                    intent.putExtra("output", Uri.fromFile(file));
                    Intent chooser = Intent.createChooser(intent,
                            picker.activity.getString(ResourceStrings.choose_photo_via_camera));
                    picker.activity.startActivityForResult(chooser, 10086);
                } else {
                    picker.pendingMessage = picker.handler.obtainMessage();
                    picker.pendingMessage.obj = ErrorType.NO_CAMERA_APP_FOUND;
                    picker.handler.sendMessage(picker.pendingMessage);
                }
            } else {
                picker.pendingMessage = picker.handler.obtainMessage();
                picker.pendingMessage.obj = ErrorType.NO_CAMERA_DEVICE;
                picker.handler.sendMessage(picker.pendingMessage);
            }
        }
    }
}
