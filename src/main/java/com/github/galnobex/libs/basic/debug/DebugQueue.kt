/*
 * A rate-limited queue of LogEntry items. Both restart and reboot submit a fresh DebugLogWriter to
 * ExecutorManager's executeAlive to drain it.
 */
package com.github.galnobex.libs.basic.debug

import com.github.galnobex.libs.basic.queue.RateConsumerQueue
import com.github.galnobex.libs.basic.executor.ExecutorManager

class DebugQueue : RateConsumerQueue<LogEntry>() {

    fun restart() {
        reboot()
    }

    override fun reboot() {
        ExecutorManager.instance.executeAlive(DebugLogWriter())
    }
}
