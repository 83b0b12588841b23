/*
 * Turns accelerometer events into a shake trigger. Each event is checked for a strong x or y spike
 * whose sign flips against the last recorded spike. recordShake counts spikes within one second of
 * the first spike in a burst. checkShakeThreshold compares the count with ShakeCommon's
 * sensitivity, then clears the count and runs the action. start and stop clear all state, and
 * stopped drops incoming events.
 */
package com.solrato.middleware.shake.common

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import com.github.galnobex.libs.utils.log.RDLogger
import com.github.galnobex.libs.utils.log.i
import io.reactivex.functions.Action
import kotlin.math.abs

class ShakeDetector(private val shakeAction: Action?) : SensorEventListener, RDLogger {

    private var lastX = 0f
    private var lastY = 0f
    private var lastZ = 0f
    private var lastShakeTime: Long = 0
    private var shakeCount = 0
    private var stopped = false

    fun isStopped() = stopped

    override fun onSensorChanged(se: SensorEvent?) {
        if (stopped) return

        se?.let { event ->
            val sensor = event.sensor
            if (sensor.type != Sensor.TYPE_ACCELEROMETER) return // ignore

            val currentValues = event.values ?: return

            val x = if (currentValues.isNotEmpty()) currentValues[0] else 0f
            val y = if (currentValues.size > 1) currentValues[1] else 0f

            when {
                // A value above 17 in magnitude counts only if its sign differs from the last
                // recorded value on that axis. After a reset lastX is 0, so the product is 0 and
                // the first spike counts. When x matches, y is not checked for this event.
                abs(x) > 17 && (x * lastX) <= 0 -> {
                    i("==> shake record X ${event.timestamp} - ${lastShakeTime} - duration:${event.timestamp - lastShakeTime}" +
                                " ${lastX} $x")
                    recordShake(event.timestamp)
                    lastX = x
                }
                abs(y) > 17 && (y * lastY) <= 0 -> {
                    i("==> shake record Y ${event.timestamp} - ${lastShakeTime} - duration:${event.timestamp - lastShakeTime}" +
                                " ${lastY} $y")
                    recordShake(event.timestamp)
                    lastY = y
                }
            }
            // This runs on every event, so a count reached earlier fires at once.
            checkShakeThreshold(event.timestamp)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    fun stop() {
        stopped = true
        lastShakeTime = 0
        resetCounters()
    }

    fun start() {
        stopped = false
        lastShakeTime = 0
        resetCounters()
    }

    private fun recordShake(timestamp: Long) {
        // lastShakeTime is set only by the first spike, so the one-second window is measured from
        // the start of the burst. A spike arriving later starts a new window with the count at 0,
        // and that spike is not counted.
        if (timestamp - lastShakeTime < 1000000000 || lastShakeTime <= 0) { // 1 second, in nanoseconds
            if (lastShakeTime == 0L) {
                lastShakeTime = timestamp
            }
            shakeCount++
        } else {
            lastShakeTime = timestamp
            resetCounters()
        }
    }

    private fun checkShakeThreshold(timestamp: Long) {
        // With the default sensitivity of 10, ten qualifying spikes within one second of the first
        // run the action once, and then counting starts over.
        if (shakeCount >= ShakeCommon.instant.getSensitivity()) {
            i("record mayShowDialog $timestamp")
            resetCounters()
            lastShakeTime = 0
            shakeAction?.run()
        }
    }

    private fun resetCounters() {
        lastX = 0f
        lastY = 0f
        lastZ = 0f
        shakeCount = 0
    }
}
