/*
 * Coordinates image picking for an activity. On an OK result it shows a progress dialog and starts
 * an ImageProcessTask on a new thread. The outcome returns as an ErrorType message through this
 * object's Handler to ImagePickerHandler, which dismisses the dialog and either calls the callback
 * or shows a toast. The non-private fields are the state shared with those two classes, written on
 * the worker thread and read on the handler's thread.
 */
package com.lorritia.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.io.File;

public final class LeyiImagePicker {
    public enum ErrorType {
        NONE,
        NO_CAMERA_DEVICE,
        NO_CAMERA_APP_FOUND,
        NO_ALBUM_APP_FOUND,
        SAVE_IMAGE_FAILED,
        CANCEL,
        FORMAT_NOT_SUPPORT
    }

    public Activity activity;
    ImagePickerCallback callback;
    /**
     * Created during field initialization, so it binds to the looper of the thread that constructs
     * the picker, and that thread must have a looper.
     */
    public Handler handler = new Handler(new ImagePickerHandler(this));
    public String imagePath = "";
    int maxHeight = 0;
    int maxWidth = 0;
    public Message pendingMessage;
    /**
     * Set only by onActivityResult and cleared by ImagePickerHandler once the result message
     * arrives.
     */
    ProgressDialog progressDialog = null;

    public LeyiImagePicker(Activity activity, ImagePickerCallback imagePickerCallback) {
        this.activity = activity;
        this.callback = imagePickerCallback;
        this.maxWidth = 800;
        this.maxHeight = 800;
    }

    /**
     * Only a result code of RESULT_OK starts processing, and only for request codes 10086 and 10087;
     * other request codes with that result are ignored, while any other result code reports
     * CANCEL.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data, File file) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10087 || requestCode == 10086) {
                // The dialog stays up until the task's message reaches ImagePickerHandler.
                this.progressDialog = ProgressDialog.show(this.activity, "", this.activity.getString(ResourceStrings.processing_prompt));
                new Thread(new ImageProcessTask(this, requestCode, data, file)).start();
            }
        } else {
            this.pendingMessage = this.handler.obtainMessage();
            this.pendingMessage.obj = ErrorType.CANCEL;
            this.handler.sendMessage(this.pendingMessage);
        }
    }
}
