package com.lorritia.photoblender;

import com.lorritia.photoblender.c.AdCallback;

/**
 * Resumes EditActivity's after-save step once the interstitial ad is closed.
 */
final class SaveCompleteCallback implements AdCallback {
    final EditHandlerCallback activity;

    SaveCompleteCallback(EditHandlerCallback editHandlerCallback) {
        activity = editHandlerCallback;
    }

	@Override
	final public void onDismissed() {
		EditActivity.startSharedActivity(activity.activity);
	}
}
