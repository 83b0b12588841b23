/*
 * Holds a copy of the event counters together with the time it was taken; equals and hashCode
 * cover both fields, so two copies with equal counts but different times are not equal.
 */
package com.solrato.core.ubt.data.counts

import android.support.v4.util.ArrayMap
import com.solrato.core.ubt.safe.JsonHelper

/**
 * event统计对象
 */
class EventCounts (val counts: ArrayMap<String, Int>, private val time: Long) {

    /**
     * 通过JSON方式输出可持久化对象
     */
    fun toJson(): String {
        // Only the counts are written out; the time is left out of the JSON.
        return JsonHelper.toJsonString(counts)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventCounts) return false
        if (counts != other.counts) return false
        if (time != other.time) return false
        return true
    }

    override fun hashCode(): Int {
        var result = counts.hashCode()
        result = 31 * result + time.hashCode()
        return result
    }

    override fun toString(): String {
        return "EventCountsVo(counts=$counts, time=$time)"
    }
}
