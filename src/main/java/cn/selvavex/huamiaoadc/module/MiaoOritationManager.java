/*
 * Wraps the device orientation sensor and reports the heading to one callback. onStart gets the
 * sensor manager and registers for updates at UI rate; onStop unregisters, so onStart must run
 * first because that is where the manager is set. Readings are reported only when they move more
 * than one degree from the last reported value.
 */
package cn.selvavex.huamiaoadc.module;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import cn.selvavex.huamiaoadc.App;

public class MiaoOritationManager implements SensorEventListener {

    private Context context;


    private SensorManager mSensorManager;
    private Sensor mSensor;

    /**
     * Last reported heading, starting at 0. It changes only when a reading is reported, so slow
     * drift builds up until it passes one degree: after 10, a reading of 10.8 is skipped and 11.5
     * is reported.
     */
    private double lastX;

    private OnOritationChangeCallback oritationCallback;


    public MiaoOritationManager() {
        context = App.getApp();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        //输出内容是范围在0～360 ，0表示北，90表示东，180表示南，270表示西
        float x = event.values[0];
        // The difference ignores wrap-around, so a move from 359.5 to 0.2 counts as 359.3 and is
        // reported.
        if (Math.abs(x - lastX) > 1) {
            if (oritationCallback != null) {
                oritationCallback.onOrientationChanged(x);
            }
            // Updated even when no callback is set, so a callback set later compares against the
            // newest heading.
            lastX = x;
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public void setOritationCallback(OnOritationChangeCallback oritationCallback) {
        this.oritationCallback = oritationCallback;
    }

    public void onStart() {

        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        if (mSensorManager != null) {
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        }
        // When no orientation sensor exists, nothing is registered and the callback is never
        // called.
        if (mSensor != null) {
            mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void onStop() {
        mSensorManager.unregisterListener(this);
    }

    public interface OnOritationChangeCallback {
        void onOrientationChanged(float orientation);
    }


}
