/*
 * Samples the accelerometer for a short window and keeps a coarse reading. start resets the
 * counters and registers one listener at UI rate. Each event first passes through processEvent,
 * which unregisters through stop once more than 10 events changed on all three axes, or 10 seconds
 * after the first event. onSensorChanged then, at most once per 90 seconds, stores the values
 * divided by 10 and rounded to two decimals; getReadings returns them as comma-joined text. All
 * state is static, so one monitor runs per process.
 */
package com.sylelix.yodasdk.utils.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class SensorMonitor implements SensorEventListener{
	private static SensorManager sensorManager;

	private static Sensor sensor;

	public static boolean stable = false;
	private static double prevX = 0;
	private static double prevY = 0;
	private static double prevZ = 0;
	public static int changeCount = 0;

	private static long startTime = 0;

	public static void start(Context context) {
		// A non-null instance means a run is active. Further start calls do nothing until stop
		// clears it.
		if(instance != null) {
			return;
		}

		try {
			// lastReportTime is not reset here; changeCount starts again from 0 for each run.
			startTime = 0;
			changeCount = 0;
			stable = false;

			stop();

			sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			instance = new SensorMonitor();
			sensorManager.registerListener(instance, sensor, SensorManager.SENSOR_DELAY_UI);
		} catch (Throwable e) {
		}
	}

	private static SensorMonitor instance;

	private static long lastReportTime = 0;

	private static double roundedX = 0;
	private static double roundedY = 0;
	private static double roundedZ = 0;

	/**
	 * Before any reading is stored this returns "0.0,0.0,0.0".
	 */
	public static String getReadings() {
		return roundedX + "," + roundedY + "," + roundedZ;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		try {
			processEvent(event);

			// lastReportTime starts at 0, so the first event in the process passes. Because start
			// does not reset it, a new run within 90 seconds of the last check stores nothing.
			if(System.currentTimeMillis() - lastReportTime < 90000){
				return;
			}
			lastReportTime = System.currentTimeMillis();
			// Compares the divided-by-10 values with the stored values, and a change of more
			// than 0.01 either way counts. For example, raw 9.81 against a stored 0.98 does not pass.
			if(Math.abs(event.values[0] / 10.0 - roundedX) > 0.01 || Math.abs(event.values[1] / 10.0 - roundedY) > 0.01 || Math.abs(event.values[2] / 10.0 - roundedZ) > 0.01) {
				Sensor sensor = event.sensor;
				if (sensor.getType() != Sensor.TYPE_ACCELEROMETER) // 加速度感應器
					return;

				// 除以 10 換算成約 g 的倍數，保留兩位小數
				roundedX = Math.round(event.values[0] / 10.0f * 100.0f) / 100.0;
				roundedY = Math.round(event.values[1] / 10.0f * 100.0f) / 100.0;
				roundedZ = Math.round(event.values[2] / 10.0f * 100.0f) / 100.0;
			}


		} catch (Throwable t) {
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * Clearing both references lets start register again. The method does nothing when either
	 * reference is already null.
	 */
	public static void stop() {
		try {
			if (sensorManager != null && instance != null) {
				sensorManager.unregisterListener(instance);
				instance = null;
				sensorManager = null;
			}
		} catch (Throwable e) {
		}
	}

	private void processEvent(SensorEvent event) {
		try {

			if (startTime == 0) {
				startTime = System.currentTimeMillis();
			}

			// An event counts only when all three axes differ from the previous event. One equal
			// axis is enough to skip it.
			if (!stable) {
				if (event.values[0] != prevX &&
						event.values[1] != prevY &&
						event.values[2] != prevZ) {

					changeCount++;
				}
			}

			// The eleventh counted event sets stable and unregisters. stable stays true until the
			// next start.
			if (changeCount > 10) {
				stable = true;
				stop();
			}

			// The previous values are not reset by start. The first event of a run is compared
			// with the last values of the prior run, or with zeros.
			prevX = event.values[0];
			prevY = event.values[1];
			prevZ = event.values[2];

			// The window runs from the first event of the run, not from the start call.
			if(System.currentTimeMillis() - startTime > 10000){
				stop();
			}
		} catch (Throwable e) {
		}
	}
}
