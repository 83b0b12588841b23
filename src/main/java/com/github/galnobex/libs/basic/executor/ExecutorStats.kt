/*
 * Renders a pool's active, queued and completed counts as a JSON object, or an empty string for
 * null.
 */
package com.github.galnobex.libs.basic.executor

import java.util.concurrent.ThreadPoolExecutor

fun describe(executor: ThreadPoolExecutor?): String {
    if (executor == null) {
        return ""
    } else {
        return "{\"active\":${executor.activeCount},\"queue\":${executor.queue.size},\"complete\":${executor.completedTaskCount}}"
    }
}
