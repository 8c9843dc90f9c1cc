/*
 * Runs on the edit screen's handler to act on what the save thread posts: it clears any progress
 * dialog, then either opens the share screen with the saved path or reports failure.
 */
package com.lorritia.photoblender;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorritia.photoblender.c.AdManager;

final class EditHandlerCallback implements Handler.Callback {
    final EditActivity activity;

    EditHandlerCallback(EditActivity activity) {
        this.activity = activity;
    }

	@Override
	public final boolean handleMessage(Message msg) {
        if(activity.progressDialog != null)
        {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        switch (msg.what) {
        case 34969: 
        	activity.dataToShare = (String)msg.obj;
    		// If an interstitial is ready, the share screen opens only after it is dismissed,
    		// through SaveCompleteCallback.
    		if (AdManager.isInterstitialLoaded()) {
    			AdManager.showInterstitial(new SaveCompleteCallback(this));
    		} else {
    			EditActivity.startSharedActivity(activity);
    		}
            break;
        case 39304: 
        	Toast.makeText(activity, "Save Failed!", Toast.LENGTH_LONG).show();
        	break;
        default : break;
        }
		return true;
	}
}
