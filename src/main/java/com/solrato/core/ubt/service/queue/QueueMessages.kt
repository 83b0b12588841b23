/*
 * Wraps parameter maps and event ids as queue messages and hands both kinds to the scheduler's
 * event consumer. QueueMessages only forwards to these extensions.
 */
package com.solrato.core.ubt.service.queue

import android.text.TextUtils
import com.solrato.core.ubt.model.BusinessMessageVo
import com.solrato.core.ubt.model.EventMessageVo

fun QueueScheduler.offer(map: Map<String, String>?) {
    // Null or empty maps are dropped, and the rest are copied into a mutable map.
    if (map.isNullOrEmpty()) {
        return
    }
    val bean = BusinessMessageVo().apply { params = map.toMutableMap() }
    getConsumer(QueueScheduler.CONSUMER_EVENT)?.offer(bean)
}

fun QueueScheduler.offer(eventId: String) {
    if (TextUtils.isEmpty(eventId)) {
        return
    }
    val bean = EventMessageVo(eventId)
    // Before the scheduler's first resume, getConsumer returns null and the message is discarded.
    getConsumer(QueueScheduler.CONSUMER_EVENT)?.offer(bean)
}

/**
 * The two offers under the names the tracker calls.
 */
object QueueMessages {
    fun offerParams(scheduler: QueueScheduler, map: Map<String, String>?) = scheduler.offer(map)

    fun offerEvent(scheduler: QueueScheduler, eventId: String) = scheduler.offer(eventId)
}
