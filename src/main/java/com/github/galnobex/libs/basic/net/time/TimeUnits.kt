/*
 * Converts whole seconds to milliseconds; for example, 90 seconds becomes 90000.
 */
package com.github.galnobex.libs.basic.net.time

object TimeUnits {

    fun secondsToMillis(seconds: Long): Long = seconds * 1000
}
