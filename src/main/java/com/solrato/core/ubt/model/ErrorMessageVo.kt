/*
 * Wraps an error code and text as a type-99 message that is never dirty; the text-only constructor
 * uses code -999. toString returns the Gson JSON, or the raw text if serialising throws.
 */
package com.solrato.core.ubt.model

import com.github.galnobex.libs.utils.GsonProvider
import com.github.galnobex.libs.utils.log.w

/**
 * Describe an error message model
 */
class ErrorMessageVo(val code: Int, private val message: String): AMessageVo(99) {

    override val isDirty: Boolean
        get() = false

    constructor(message: String) : this(-999, message)

    override fun toString(): String {
        val json = try {
            GsonProvider.gson.toJson(this)
        } catch (e: Exception) {
            w("Object To Json something crashed", e)
            null
        }

        return json ?: message
    }

    override fun reportVersion(): Int = 3
}
