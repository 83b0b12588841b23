/*
 * Runs as a background Task that drains the DebugQueue into the file writer. On construction it
 * picks the highest-priority registry entry whose second type argument is a DebugQueue. run() then
 * repeatedly takes all queued LogEntry items and passes each batch to enqueueAll, looping while
 * running is true and stopping on interrupt.
 */
package com.github.galnobex.libs.basic.debug

import android.util.Log
import com.github.galnobex.libs.basic.queue.Task
import com.github.galnobex.libs.basic.debug.file.enqueueAll
import com.solrato.middle.callback.EntryRegistry
import com.solrato.middle.callback.EntryTypes
import java.util.concurrent.atomic.AtomicBoolean

class DebugLogWriter : Task {

    private val running: AtomicBoolean = AtomicBoolean(true)
    private val queue: DebugQueue?

    init {
        val queue: DebugQueue?
        val candidates = EntryRegistry.instance.entries
                .filter {
                    val args = EntryTypes.typeArgs(it)
                    if (args?.size ?: 0 < 2) return@filter false
                    val productionClass = EntryTypes.rawClass(args!![1])
                    if (productionClass == null) return@filter false
                    return@filter DebugQueue::class.java.isAssignableFrom(productionClass)
                }
                .toList()
        // maxBy gives null for an empty candidate list, which leaves queue null.
        queue = candidates.maxBy { it.priority }
                ?.value as DebugQueue?
        this.queue = queue
    }

    override fun run() {
        // A null queue is only logged. The loop below still runs, sleeping 1 ms on each pass.
        if (queue == null) {
            Log.w("LOG_FILE", "==> 无法获取到 Debug的消费队列实例 queue为空")
        }
        while (running.get()) {
            try {
                val list = queue?.takeAll(false)
                if (list != null) {
                    enqueueAll(list)
                }
                // The 1 ms pause keeps the loop from spinning continuously between drains.
                Thread.sleep(1)
            } catch (e: InterruptedException) {
                // An interrupt restores the thread's interrupt flag and ends polling.
                Thread.currentThread().interrupt()
                break
            }
        }
    }
}
