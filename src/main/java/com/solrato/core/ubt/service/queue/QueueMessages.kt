package com.solrato.core.ubt.service.queue

import android.text.TextUtils
import com.solrato.core.ubt.model.BusinessMessageVo
import com.solrato.core.ubt.model.EventMessageVo

fun QueueScheduler.offer(map: Map<String, String>?) {
    if (map.isNullOrEmpty()) {
        return
    }
    val bean = BusinessMessageVo().apply { params = map }
    getConsumer(QueueScheduler.CONSUMER_EVENT)?.offer(bean)
}

fun QueueScheduler.offer(eventId: String) {
    if (TextUtils.isEmpty(eventId)) {
        return
    }
    val bean = EventMessageVo(eventId)
    getConsumer(QueueScheduler.CONSUMER_EVENT)?.offer(bean)
}
