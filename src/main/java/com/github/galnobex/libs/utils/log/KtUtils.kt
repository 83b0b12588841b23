/*
 * Rounding helpers and null-default extensions for numeric and string values. Rounding builds a
 * BigDecimal from the Double's string form, so 2.675 is rounded as written rather than from its
 * binary value. NaN or infinity make that constructor throw NumberFormatException.
 */
package com.github.galnobex.libs.utils.log

import java.math.BigDecimal

/**
 * 四舍五入
 */
fun Double.roundTo2DecimalPlaces(): Int {
    // The value is rounded half-up to two places, then toInt drops the fraction. For example,
    // 3.456 becomes 3.46 and then 3, and 3.999 becomes 4.00 and then 4.
    return when (this) {
        0.0 -> 0
        else -> java.math.BigDecimal(this.toString())
            .setScale(2, BigDecimal.ROUND_HALF_UP).toInt()
    }

}

fun Double.roundTo2DecimalDouble(): Double {
    return when (this) {
        0.0 -> 0.0
        else -> java.math.BigDecimal(this.toString())
            .setScale(2, BigDecimal.ROUND_HALF_EVEN).toDouble()
    }
}

fun Double.roundTo2DecimalAbsDouble(): Double {
    return when (this) {
        0.0 -> 0.0
        else -> Math.abs(this.roundTo2DecimalDouble())
    }
}


/**
 * Each empty() returns the receiver, or a fixed default when it is null.
 */
fun Byte?.empty(): Byte {
    return this ?: 0.toByte()
}

fun Double?.empty(): Double {
    return this ?: 0.0
}

fun Float?.empty(): Float {
    return this ?: 0f
}

/**
 * Unlike the other overloads, a null Int maps to -1 rather than zero.
 */
fun Int?.empty(): Int {
    return this ?: -1
}

fun Long?.empty(): Long {
    return this ?: 0L
}

fun String?.empty(): String {
    return this ?: ""
}
