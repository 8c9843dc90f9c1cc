/*
 * Opens the share screen for the edit activity once the interstitial shown after a successful save
 * is dismissed.
 */
package com.lorritia.photoblender;

import com.lorritia.photoblender.c.AdCallback;

final class SaveCompleteCallback implements AdCallback {
    final EditHandlerCallback handlerCallback;

    SaveCompleteCallback(EditHandlerCallback handlerCallback) {
        this.handlerCallback = handlerCallback;
    }

	@Override
	final public void onDismissed() {
		EditActivity.startSharedActivity(handlerCallback.activity);
	}
}
