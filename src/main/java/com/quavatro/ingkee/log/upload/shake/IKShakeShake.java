/*
 * Wraps a Seismic ShakeDetector so that each detected shake calls the current listener and then
 * vibrates for 300 ms. start registers with the sensor service and stop unregisters. The listener
 * is read on each shake, so it can be set or replaced at any time.
 */
package com.quavatro.ingkee.log.upload.shake;

import android.content.Context;
import android.hardware.SensorManager;
import android.os.Vibrator;

import com.squareup.seismic.ShakeDetector;

public class IKShakeShake {

    private ShakeDetector shakeDetector;
    private SensorManager sensorManager = null;
    private OnShakeListener listener = null;
    private final Vibrator vibrator;

    public IKShakeShake(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        shakeDetector = new ShakeDetector(new ShakeDetector.Listener() {
            @Override
            public void hearShake() {
                if (listener != null) {
                    listener.onShake();
                }
                if (vibrator != null) {
                    vibrator.vibrate(300);
                }
            }
        });
    }

    public void setOnShakeListener(OnShakeListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Without a sensor service, start does nothing and no shakes are ever reported.
        if (sensorManager != null) {
            shakeDetector.start(sensorManager);
        }
    }

    public void stop() {
        shakeDetector.stop();
    }

    public interface OnShakeListener {
        void onShake();
    }

}
