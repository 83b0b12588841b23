/*
 * Keeps a start count and a watching flag on one lazily built instance shared by all callers.
 * start raises the count, sets the flag and wakes the queue scheduler, while stop clears only the
 * flag. getThreadHealth reads both together with the scheduler's two consumer slots; for example,
 * two starts, then a stop, with only the event consumer present, gives "0,2,1,0".
 */
package com.solrato.core.ubt.service.monitor

import com.solrato.core.ubt.service.queue.QueueScheduler
import java.util.concurrent.atomic.AtomicInteger

/**
 * Starts the tracking queues and reports how their workers are doing: "<watching>,<starts>,<event
 * queue>,<error queue>", each queue "1" while its consumer exists, else "0".
 */
class ThreadHealthMonitor private constructor() {

    companion object {
        @JvmStatic
        val instance: ThreadHealthMonitor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ThreadHealthMonitor() }
    }

    private val starts = AtomicInteger(0)
    @Volatile
    private var watching = false

    fun start() {
        // Each call counts and resumes the scheduler again, even when already watching.
        starts.incrementAndGet()
        watching = true
        QueueScheduler.instance.resume()
    }

    fun stop() {
        watching = false
    }

    fun reset() {
        // Clears only the count; the watching flag keeps its value.
        starts.set(0)
    }

    fun getThreadHealth(): String {
        val scheduler = QueueScheduler.instance
        val event = if (scheduler.getConsumer(QueueScheduler.CONSUMER_EVENT) != null) "1" else "0"
        val error = if (scheduler.getConsumer(QueueScheduler.CONSUMER_ERROR) != null) "1" else "0"
        return "${if (watching) 1 else 0},${starts.get()},$event,$error"
    }
}
