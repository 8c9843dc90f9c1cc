/*
 * Receives the result messages posted by LeyiImagePicker and ImageProcessTask, on the looper that
 * the picker's Handler is bound to. Each message carries an ErrorType in obj. The handler first
 * dismisses and clears any progress dialog the picker showed. It then either passes the picker's
 * current imagePath to the callback or shows a toast for the failure kind, so it reads picker
 * fields that the worker thread wrote.
 */
package com.lorritia.common;

import android.os.Handler;
import android.os.Message;

final class ImagePickerHandler implements Handler.Callback {
    final LeyiImagePicker leyiImagePicker;

    ImagePickerHandler(LeyiImagePicker imagePicker) {
        this.leyiImagePicker = imagePicker;
    }

    @Override
    public final boolean handleMessage(Message message) {
        // The dialog exists only when onActivityResult started processing; a CANCEL posted for a
        // non-OK result arrives with it null, so the check skips dismissal.
        if (this.leyiImagePicker.progressDialog != null) {
            this.leyiImagePicker.progressDialog.dismiss();
            this.leyiImagePicker.progressDialog = null;
        }

        // obj must hold an ErrorType: another type throws ClassCastException at the cast, and null
        // throws NullPointerException when the switch reads it.
        switch ((LeyiImagePicker.ErrorType) message.obj) {
            case NONE:
                // imagePath was set by ImageProcessTask to the output file just before NONE was
                // posted.
                this.leyiImagePicker.callback.onImagePicked(this.leyiImagePicker.imagePath);
                break;
            case NO_CAMERA_DEVICE:
                AndroidUtils.showToast(this.leyiImagePicker.activity, ResourceStrings.msg_no_camera);
                break;
            case NO_CAMERA_APP_FOUND:
                AndroidUtils.showToast(this.leyiImagePicker.activity, ResourceStrings.msg_no_camera_app);
                break;
            case NO_ALBUM_APP_FOUND:
                AndroidUtils.showToast(this.leyiImagePicker.activity, ResourceStrings.msg_no_album_app);
                break;
            case SAVE_IMAGE_FAILED:
                AndroidUtils.showToast(this.leyiImagePicker.activity, ResourceStrings.msg_save_image_error);
                break;
            case CANCEL: {
                ImagePickerCallback callback = this.leyiImagePicker.callback;
                break;
            }
            case FORMAT_NOT_SUPPORT:
                AndroidUtils.showToast(this.leyiImagePicker.activity, ResourceStrings.msg_file_not_found);
                break;
            default:
                break;
        }
        // Returning true marks the message as handled, so the Handler's own handleMessage is not
        // called.
        return true;
    }
}
