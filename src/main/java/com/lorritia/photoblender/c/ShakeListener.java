/*
 * Watches the accelerometer and, when any axis reading goes past 12, vibrates and asks the owning
 * ImagePickActivity for a random pick. The shake preference is read once, in the constructor. When
 * it is off, no sensor or vibrator service is fetched and start and stop do nothing, so a changed
 * setting takes effect only in a new listener. start registers for accelerometer events and stop
 * removes that registration, so each start needs a matching stop.
 */
package com.lorritia.photoblender.c;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;

import com.lorritia.photoblender.ImagePickActivity;

/**
 * Listener for shake actions.
 */
public final class ShakeListener implements SensorEventListener {

    private SensorManager sensorManager;
    private Vibrator vibrator;
    private ImagePickActivity activity;

    /**
     * Constructor function.
     *
     * @param activity shake sensitive activity
     */
    public ShakeListener(ImagePickActivity activity) {
        this.activity = activity;
        // The vibrator is set together with sensorManager, so onSensorChanged always finds a
        // vibrator: it runs only after start has registered, and start needs sensorManager.
        if (ShakeSettings.isShakeEnabled(activity)) {
            this.sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
            this.vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        }
    }

    public void start() {
        if (sensorManager != null) {
            sensorManager.registerListener(this,
                    sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public synchronized void onSensorChanged(SensorEvent sensorEvent) {

        float x = sensorEvent.values[0];
        float y = sensorEvent.values[1];
        float z = sensorEvent.values[2];

        if (Math.abs(x) > 12 ||
                Math.abs(y) > 12 ||
                Math.abs(z) > 12) {
            // The pattern means wait 200 ms, vibrate 100 ms, wait 200 ms, vibrate 100 ms; -1 plays
            // it once with no repeat.
            vibrator.vibrate(new long[]{200, 100, 200, 100}, -1);
            activity.randomPick();
        }
    }
}
