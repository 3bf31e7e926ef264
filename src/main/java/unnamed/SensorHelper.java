/*
 * Computes how far the acceleration magnitude exceeds standard gravity on each accelerometer
 * reading and calls the listener when that excess passes the threshold, at most once per interval.
 * register must be called with a SensorManager before readings arrive; unregister detaches and
 * forgets it, and does nothing if nothing is registered.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/** Detects a shake of the phone from the accelerometer and tells its listener. */
public class SensorHelper implements SensorEventListener {
    /** Acceleration beyond gravity, in m/s², that counts as a shake. */
    public static final float SHAKE_THRESHOLD = 13f;
    /** Shakes closer together than this, in ms, count once. */
    public static final long SHAKE_INTERVAL = 1000;

    public final ShakeListener listener;
    public SensorManager sensorManager;
    public long lastShakeTime;

    public SensorHelper(ShakeListener listener) {
        this.listener = listener;
    }

    public void register(SensorManager manager) {
        sensorManager = manager;
        Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // A device without an accelerometer gets no registration and never reports a shake.
        if (sensor != null) {
            manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void unregister() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // A phone at rest gives a value near 0; a reading of (20, 5, 5) has magnitude about 21.2,
        // so the value is about 11.4, still below 13.
        double force = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        long now = System.currentTimeMillis();
        // lastShakeTime starts at 0, so the first strong reading passes the interval test; a
        // reading exactly 1000 ms after the last shake does not count.
        if (force > SHAKE_THRESHOLD && now - lastShakeTime > SHAKE_INTERVAL) {
            lastShakeTime = now;
            listener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface ShakeListener {
        void onShake();
    }
}
