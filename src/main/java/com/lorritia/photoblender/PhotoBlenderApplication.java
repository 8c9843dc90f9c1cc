/*
 * Creates a Handler and the ActivityManager when the application starts and posts a
 * MemoryLogRunnable, built on this application, to run 5000 ms later.
 */
package com.lorritia.photoblender;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Handler;

public class PhotoBlenderApplication extends Application {

	Handler handler;
	ActivityManager activityManager;
	private Runnable delayedTask;

	@Override
	public void onCreate() {
		super.onCreate();

		handler = new Handler();

		activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		delayedTask = new MemoryLogRunnable(this);
		handler.postDelayed(delayedTask, 5000);


	}

}
