package com.github.galnobex.libs.basic.net.base

import com.github.galnobex.libs.basic.net.config.NetConfig
import okhttp3.Interceptor

/**
 * Every getter returns a fixed value; interceptors builds a new empty list on each call.
 */
class DefaultApiConfig : NetConfig {

    override val baseUrl: String
        get() = ""

    override val connectTimeout: Int
        get() = 0

    override val readTimeout: Int
        get() = 0

    override val interceptors: List<Interceptor>
        get() = ArrayList()

    override val isDebug: Boolean
        get() = true
}
