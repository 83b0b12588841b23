package com.solrato.middleware.shake;

import android.hardware.Sensor;

import com.solrato.middleware.shake.common.ShakeCommon;
import com.solrato.middleware.shake.common.ShakeDetector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import static org.junit.Assert.assertEquals;

/** The shake threshold the app's start sets: five reversals beyond 17 m/s² within a second. */
@RunWith(RobolectricTestRunner.class)
public class ShakeDetectorTest {

    /** Readings within 17 m/s², four reversals, or five spread past a second shake nothing; five within a second do. */
    @Test
    public void onlyAShakeBeyondTheThresholdCounts() {
        ShakeCommon.getInstant().setShakeThreshold(5);
        assertEquals(0, shakes(16f, 5, 100));
        assertEquals(0, shakes(20f, 4, 100));
        assertEquals(0, shakes(20f, 5, 300));
        assertEquals(1, shakes(20f, 5, 100));
    }

    /** How often a fresh detector fires for [count] reversals of [x] on the X axis, [gapMs] apart. */
    private static int shakes(float x, int count, int gapMs) {
        int[] fired = {0};
        ShakeDetector detector = new ShakeDetector(() -> fired[0]++);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        for (int i = 0; i < count; i++) {
            detector.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[]{i % 2 == 0 ? x : -x, 0f, 9.8f}).setTimestamp((1_000L + (long) i * gapMs) * 1_000_000L).build());
        }
        return fired[0];
    }
}
