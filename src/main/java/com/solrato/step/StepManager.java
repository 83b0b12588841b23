package com.solrato.step;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.solrato.step.callback.StepCallback;
import com.solrato.step.utils.StepPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Counts today's steps from the step-counter sensor. The sensor counts since boot, so the count at
 * the day's first reading is kept as the offset; after a reboot the counter restarts below the
 * offset and the offset is moved so that today's steps carry on.
 */
public class StepManager implements SensorEventListener {
    private static final StepManager INSTANCE = new StepManager();

    private SensorManager sensorManager;
    private Context context;
    private StepCallback callback;

    public static StepManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, StepCallback callback) {
        this.callback = callback;
        start(context, new StepConfig());
    }

    /**
     * Starts listening; a start after boot marks the sensor count as restarted.
     */
    public synchronized void start(Context context, StepConfig config) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (config != null && config.bootComplete) {
            StepPrefs.setShutdown(this.context, true);
        }
        if (sensorManager != null) {
            return;
        }
        SensorManager manager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (sensor != null && manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL)) {
            sensorManager = manager;
        }
    }

    public synchronized void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    public int getTodaySteps() {
        return context == null ? 0 : (int) StepPrefs.getCurrStep(context);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        onCounter(event.values[0]);
    }

    /**
     * Takes the sensor's count since boot and updates today's steps.
     */
    void onCounter(float sinceBoot) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        float current = StepPrefs.getCurrStep(context);
        float offset = StepPrefs.getStepOffset(context);
        if (!today.equals(StepPrefs.getStepToday(context))) {
            StepPrefs.setStepToday(context, today);
            current = 0;
            offset = sinceBoot;
        } else if (StepPrefs.isShutdown(context) || sinceBoot < offset) {
            offset = sinceBoot - current;
        }
        StepPrefs.setShutdown(context, false);
        StepPrefs.setStepOffset(context, offset);
        StepPrefs.setCurrStep(context, sinceBoot - offset);
        if (callback != null) {
            callback.onStepsUpdated();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * How a start happens: bootComplete after the device started.
     */
    public static class StepConfig {
        public boolean bootComplete;
    }
}
