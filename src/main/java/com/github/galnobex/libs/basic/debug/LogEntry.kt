/*
 * An immutable log record of type, text, level and creation time. Entries are compared by all four
 * fields and printed with an optional level prefix.
 */
package com.github.galnobex.libs.basic.debug

class LogEntry(@EDebugType val type: String, private val data: String, private val level: Int, val time: Long) {

    /**
     * Stamps the entry with System.currentTimeMillis(), so two entries with equal text made in
     * different milliseconds are not equal.
     */
    constructor(type: String, level: Int, data: String) : this(type, data, level, System.currentTimeMillis())

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (!(other is LogEntry)) return false

        if (type != other.type) return false
        if (data != other.data) return false
        if (level != other.level) return false
        if (time != other.time) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + data.hashCode()
        result = 31 * result + level
        result = 31 * result + time.hashCode()
        return result
    }

    override fun toString(): String {
        // A negative level prints only the text. A level of zero or more is converted to a Char
        // and printed before a slash and the text.
        return if (level < 0) data.toString() + "" else level.toChar().toString() + "/" + data
    }
}
