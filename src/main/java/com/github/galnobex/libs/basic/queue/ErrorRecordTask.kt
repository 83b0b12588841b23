/*
 * Runnable that enqueues the given message as a LogEntry when run, so the recording happens on
 * whichever thread executes it.
 */
package com.github.galnobex.libs.basic.queue

import com.github.galnobex.libs.basic.debug.LogEntry
import com.github.galnobex.libs.basic.debug.file.enqueue

internal class ErrorRecordTask(private val msg: String) : Runnable {

    override fun run() {
        enqueue(LogEntry("log", 87, msg))
    }
}
