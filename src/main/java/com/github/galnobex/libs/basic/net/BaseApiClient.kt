/*
 * Builds Retrofit services that use an RxJava2 call adapter and a Gson converter over an
 * OkHttpClient. Timeouts, base URL and debug mode come from the NetConfig, or from a
 * DefaultApiConfig when it is null. Services created without extra interceptors share cacheClient,
 * which is built lazily or rebuilt by updateConfig; each call with interceptors builds its own
 * client. createOkHttpClient prefers the config's own client and otherwise assembles one in
 * createOkHttpBuilder; outside product builds it also appends an HttpLogInterceptor.
 */
package com.github.galnobex.libs.basic.net

import com.github.galnobex.libs.basic.net.base.DefaultApiConfig
import com.github.galnobex.libs.basic.net.config.NetConfig
import com.github.galnobex.libs.basic.net.interceptor.HttpLogInterceptor
import com.github.galnobex.libs.utils.env.PropertyConfig
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Base Api Client
 */
abstract class BaseApiClient(private var config: NetConfig?) : BaseNetwork() {

    /**
     * Client shared by services created without extra interceptors. It stays null until first
     * needed or until updateConfig sets it.
     */
    private var cacheClient: OkHttpClient? = null

    private fun createCallAdapterFactory(): CallAdapter.Factory
            = RxJava2CallAdapterFactory.create()

    private fun createConverterFactory(): Converter.Factory
            = GsonConverterFactory.create(GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create())

    private fun isDebug() = currentConfig().isDebug()

    private fun getReadTimeout(): Long {
        // Non-positive values fall back to defaults: a configured 0 gives a 120 second read
        // timeout, while 30 stays 30 seconds.
        return if (currentConfig().getReadTimeout() <= 0) {
            120L
        } else {
            currentConfig().getReadTimeout().toLong()
        }
    }

    private fun getConnectTimeout(): Long {
        return if (currentConfig().getConnectTimeout() <= 0) {
            60L
        } else {
            currentConfig().getConnectTimeout().toLong()
        }
    }

    /**
     * Services created before this call keep the client Retrofit was built with; only later
     * createService calls see the new one.
     */
    fun updateConfig(config: NetConfig?) {
        this.config = config
        // A client supplied by the config replaces the cached one as is. Otherwise the old
        // client's dispatcher and connections, and its cache unless the new config hands in the
        // same one, are released before a new client is built.
        cacheClient = config?.getOkHttpClient() ?: if (cacheClient == null) {
            createOkHttpClient(false)
        } else {
            cacheClient?.dispatcher()?.executorService()?.shutdown()
            cacheClient?.connectionPool()?.evictAll()
            if (cacheClient?.cache() !== config?.getCache()) cacheClient?.cache()?.close()
            createOkHttpClient(false)
        }
    }

    private fun currentConfig() = config ?: DefaultApiConfig()

    open fun <S> createService(serviceCls: Class<S>): S = createService(serviceCls, *arrayOf<Interceptor>())

    open fun <S> createService(baseUrl: String, serviceCls: Class<S>): S = createService(baseUrl, serviceCls, *arrayOf<Interceptor>())

    /**
     * An empty base URL makes the four-argument overload use the configured base URL.
     */
    open fun <S> createService(serviceCls: Class<S>, vararg interceptor: Interceptor): S = createService("", serviceCls, *interceptor)

    open fun <S> createService(baseUrl: String, serviceCls: Class<S>, vararg interceptor: Interceptor): S {
        val builder = Retrofit.Builder()
                .addCallAdapterFactory(createCallAdapterFactory())
                .addConverterFactory(createConverterFactory())

        // Extra interceptors get a fresh client per call, so they never reach the shared
        // cacheClient.
        val retrofit = if (interceptor.isNotEmpty()) {
            val client = createOkHttpClient(false, *interceptor)
            if (baseUrl.isEmpty()) {
                builder.baseUrl(currentConfig().getBaseUrl()).client(client).build()
            } else {
                builder.baseUrl(baseUrl).client(client).build()
            }
        } else {
            // Builds the shared client lazily when updateConfig has not set one.
            if (cacheClient == null) {
                cacheClient = createOkHttpClient(false)
            }

            if (baseUrl.isEmpty()) {
                builder.baseUrl(currentConfig().getBaseUrl()).client(cacheClient!!).build()
            } else {
                builder.baseUrl(baseUrl).client(cacheClient!!).build()
            }
        }
        return retrofit.create(serviceCls)
    }

    private fun createOkHttpBuilder(disableConfigInterceptor: Boolean): OkHttpClient.Builder {

        val builder = OkHttpClient.Builder()

        builder.retryOnConnectionFailure(true)
                .connectTimeout(getConnectTimeout(), TimeUnit.SECONDS)//判断服务器和client是否连接正常
                .readTimeout(getReadTimeout(), TimeUnit.SECONDS)//读取数据超时（当没有数据传输过来的时候）
        // Reads config, not currentConfig, so a null config adds no interceptors, cookie jar,
        // cache or DNS.
        config?.let {
            if (!disableConfigInterceptor) {
                // Config interceptors are added as application interceptors, whereas
                // createOkHttpClient adds the caller's ones as network interceptors.
                it.getInterceptors()?.let { list ->
                    list.map { i -> builder.addInterceptor(i) }
                }
            }

            it.getCookieJar()?.let { i -> builder.cookieJar(i) }

            it.getCache()?.let { i -> builder.cache(i) }

            it.getDns()?.let { i -> builder.dns(i) }
        }

        return builder

    }

    private fun createOkHttpClient(disableConfigInterceptor: Boolean, vararg interceptors: Interceptor): OkHttpClient {
        val configOkHttpClient = config?.getOkHttpClient()
        val client = if (configOkHttpClient != null && !disableConfigInterceptor) {
            // Without extra interceptors, the config's client is returned unchanged, so no log
            // interceptor is added to it.
            if (interceptors.isEmpty()) return configOkHttpClient
            val builder = configOkHttpClient.newBuilder()
            interceptors.map { builder.addNetworkInterceptor(it) }
            if (!PropertyConfig.instance.isProduct) {
                // Passes 3 when the config is in debug mode and 1 otherwise.
                builder.addInterceptor(HttpLogInterceptor(if (isDebug()) 3 else 1))
            }//添加日志拦截器
            builder.build()
        } else {
            val builder: OkHttpClient.Builder = createOkHttpBuilder(disableConfigInterceptor)
            if (interceptors.isNotEmpty()) {
                interceptors.map { builder.addNetworkInterceptor(it) }//添加自定义interceptor
            }
            if (!PropertyConfig.instance.isProduct) {
                builder.addInterceptor(HttpLogInterceptor(if (isDebug()) 3 else 1))
            }//添加日志拦截器
            builder.build()
        }
        return client
    }

}
