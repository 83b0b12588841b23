/*
 * Builds request headers that carry the sign value along with fixed accept and charset entries.
 */
package com.solrato.core.ubt.net.open

fun generateHeaders(sign: String): MutableMap<String, String> {
    return mutableMapOf<String, String>().apply {
        put("X-Sign", sign)
        put("accept", "*/*")
        put("charset", "utf-8")
    }
}
