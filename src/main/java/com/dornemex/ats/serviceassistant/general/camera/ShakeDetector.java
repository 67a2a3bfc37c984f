/*
 * Detects a shake from accelerometer readings and notifies a ShakeListener once the motion has
 * stopped. Each axis is truncated to int and compared with the previous event; a change magnitude
 * above 1.4 marks shaking. The first calm reading afterwards starts a timer, and onShake fires on
 * a later calm event more than 500 ms on.
 */
package com.dornemex.ats.serviceassistant.general.camera;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.Calendar;

public class ShakeDetector implements SensorEventListener {
    private static final String TAG = "f";

    private static final int STATE_IDLE = 0;
    private static final int STATE_STILL = 1;
    private static final int STATE_SHAKING = 2;
    private static final int SHAKE_TIMEOUT_MS = 500;

    private SensorManager sensorManager;
    private Sensor sensor;
    private int lastX;
    private int lastY;
    private int lastZ;

    private long lastTime = 0L;
    private int state = STATE_IDLE;
    /**
     * Set when shaking ends and cleared when onShake fires, so one burst gives one notification.
     */
    private boolean pending = false;
    private ShakeListener listener;

    public ShakeDetector(Activity context) {
        sensorManager = (SensorManager) context.getSystemService(Activity.SENSOR_SERVICE);
        if (sensorManager == null) {
            throw new IllegalStateException("不支持传感器");
        }

        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    public void start() {
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void stop() {
        sensorManager.unregisterListener(this, sensor);
    }

    public void setListener(ShakeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) return;
        int nX = (int) event.values[0];
        int nY = (int) event.values[1];
        int nZ = (int) event.values[2];

        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (state != STATE_IDLE) {
            // 与上次变化值比较,计算三维各自的偏移量
            int dX = Math.abs(lastX - nX);
            int dY = Math.abs(lastY - nY);
            int dZ = Math.abs(lastZ - nZ);

            // 根据三维偏移量衡量晃动力度
            double force = Math.sqrt(dX * dX + dY * dY + dZ * dZ);

            if (force > 1.4D) {
                state = STATE_SHAKING;
            } else {

                if (state == STATE_SHAKING) {
                    // Restamped on each shaking-to-still change, so renewed shaking restarts the
                    // wait.
                    lastTime = currentTime;
                    pending = true;
                }

                // This is checked only when an event arrives, so the callback comes with the first
                // calm reading past 500 ms.
                if (pending && currentTime - lastTime > SHAKE_TIMEOUT_MS) {// 超时
                    pending = false;
                    if (listener != null) {
                        listener.onShake();
                    }
                }

                state = STATE_STILL;
            }
        } else {
            // The first event only seeds the baseline and the time.
            lastTime = currentTime;
            state = STATE_STILL;
        }
        // The baseline moves on every event, so the force is the change between consecutive
        // samples.
        lastX = nX;
        lastY = nY;
        lastZ = nZ;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public interface ShakeListener {
        void onShake();
    }
}
