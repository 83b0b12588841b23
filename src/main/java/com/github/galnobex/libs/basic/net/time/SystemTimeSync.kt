/*
 * Records the last server time, converted from seconds to milliseconds, together with the device's
 * elapsed realtime at that moment. Inputs of zero or less are logged and ignored.
 */
package com.github.galnobex.libs.basic.net.time

import android.os.SystemClock
import com.github.galnobex.libs.utils.log.i
import com.github.galnobex.libs.utils.log.w

class SystemTimeSync {

    private var serverTime = 0L
    private var elapsedAtSync = 0L

    companion object {

        val instance: SystemTimeSync by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SystemTimeSync()
        }
    }

    fun syncServerTime(serverTimeSeconds: Long) {
        if (serverTimeSeconds <= 0) {
            w("==> SysTime syc 时间同步异常:[${serverTime}] to [$serverTimeSeconds] elapsed:[${elapsedAtSync}]")
            return
        }
        // The log shows the previous values before they are overwritten.
        i("==> SysTime syc 时间同步机制:[${serverTime}] to [$serverTimeSeconds] elapsed:[${elapsedAtSync}]")
        serverTime = TimeUnits.secondsToMillis(serverTimeSeconds)
        // elapsedRealtime is monotonic and does not change when the user changes the wall clock.
        elapsedAtSync = SystemClock.elapsedRealtime()
    }
}
