/*
 * Type-1 message holding only an event id; setting eventId also sets jsonStr to it, and a null or
 * empty id marks the message dirty.
 */
package com.solrato.core.ubt.model

import android.text.TextUtils

/**
 * Describe an event message model
 */
class EventMessageVo : AMessageVo {

    constructor(): super(1)
    constructor(eventId: String) : this() {
        this.eventId = eventId
    }

    var eventId: String? = null
        set(value) {
            field = value
            jsonStr = eventId
        }

    override val isDirty: Boolean
        get() = TextUtils.isEmpty(eventId)

    override fun reportVersion(): Int = 3
}
