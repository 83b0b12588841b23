/*
 * Adds a typed, nullable data payload to the envelope. The shorter constructors set code to zero
 * and message to null, time defaults to zero, and toString renders JSON.
 */
package com.github.galnobex.libs.basic.net.dto

import com.github.galnobex.libs.utils.JsonUtils

open class BaseResponseDTO<out T> : ABaseResponseDTO {

    val data: T?

    constructor() : this(0, null, 0L, null)

    constructor(data: T?) : this(0, null, 0L, data)

    constructor(data: T?, serverTime: Long) : this(0, null, serverTime, data)

    constructor(code: Int, message: String?, time: Long, data: T?) : super(code, message, time) {
        this.data = data
    }

    override fun toString(): String {
        return JsonUtils.toJson(this)
    }

}
