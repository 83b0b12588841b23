/*
 * Supplies a fallback NetConfig with zero connect and read timeouts, a new empty interceptor list
 * on each call, and debug mode on.
 */
package com.github.galnobex.libs.basic.net.base

import com.github.galnobex.libs.basic.net.config.NetConfig
import okhttp3.Interceptor

class DefaultApiConfig : NetConfig {

    override fun getBaseUrl(): String = ""

    override fun getConnectTimeout(): Int = 0

    override fun getReadTimeout(): Int = 0

    override fun getInterceptors(): List<Interceptor> = ArrayList()

    override fun isDebug(): Boolean = true
}
