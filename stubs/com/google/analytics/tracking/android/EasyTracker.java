/*
 * Stand-in for Google Analytics' EasyTracker (analytics, not served by any registry): it only logs
 * what the app reports. Nothing is sent anywhere.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.util.Log;

public final class EasyTracker {
    private static final String TAG = "EasyTracker";
    private static final EasyTracker INSTANCE = new EasyTracker();
    private static final Tracker TRACKER = new Tracker();

    public static EasyTracker getInstance() {
        return INSTANCE;
    }

    public static Tracker getTracker() {
        return TRACKER;
    }

    public void activityStart(Activity activity) {
        Log.d(TAG, "start " + activity.getClass().getSimpleName());
    }

    public void activityStop(Activity activity) {
        Log.d(TAG, "stop " + activity.getClass().getSimpleName());
    }

    /** The tracker that events go to. */
    public static final class Tracker {
        public void sendEvent(String category, String action, String label, Long value) {
            Log.d(TAG, "event " + category + " / " + action + " / " + label + " / " + value);
        }
    }
}
