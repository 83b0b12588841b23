/*
 * Holds the shared response envelope: a numeric code where only zero counts as success, an
 * optional message, and a time value.
 */
package com.github.galnobex.libs.basic.net.dto

import com.github.galnobex.libs.basic.net.base.IBaseDTO
import com.github.galnobex.libs.utils.log.empty

open class ABaseResponseDTO(
    val code: Int = 0,
    message: String?,
    val time: Long = 0
) : IBaseDTO {

    private val message: String? = message

    open fun message(): String {
        return message ?: message.empty()
    }

    open fun isSuccess(): Boolean {
        return code == 0
    }

}
