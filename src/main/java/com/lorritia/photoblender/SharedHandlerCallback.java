/*
 * Turns the save result codes posted to the share screen's handler into toasts, after closing any
 * progress dialog.
 */
package com.lorritia.photoblender;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class SharedHandlerCallback implements Handler.Callback {
    final SharedActivity activity;

    SharedHandlerCallback(SharedActivity sharedActivity) {
        activity = sharedActivity;
    }

	@Override
	public final boolean handleMessage(Message msg) {
        // The dialog is closed for every message, so even an unknown code ends the wait.
        if(activity.progressDialog != null)
        {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        switch(msg.what)
        {
        case 256: 
        // 258 comes from a save tap after an earlier success and gets the same toast as 256.
        case 258: 
        	Toast.makeText(activity, "Save Success.", Toast.LENGTH_SHORT).show();
        	break;
        case 257: 
        	Toast.makeText(activity, "Save Failed!", Toast.LENGTH_SHORT).show();
        	break;
        default:
            break;
        }
		return true;
	}
}
