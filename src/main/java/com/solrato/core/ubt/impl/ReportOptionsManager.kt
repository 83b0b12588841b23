/*
 * Resolves reporting settings from the optional UbtEvent held in ubtConfig, and falls back to
 * built-in defaults when it is null or a field is non-positive or empty. One lazily created
 * instance is shared. Every getter reads ubtConfig each time it is called, so assigning a new
 * config changes all results on their next read.
 */
package com.solrato.core.ubt.impl

import android.text.TextUtils
import com.github.galnobex.libs.utils.env.PropertyConfig
import com.solrato.protocol.ubt.model.UbtEvent
import kotlin.LazyThreadSafetyMode

/**
 * 上报配置
 */
class ReportOptionsManager {
    var ubtConfig: UbtEvent? = null

    /**
     * Uses startTime rather than a separate interval field. For example, startTime 30000 gives
     * 30000, while 0 or a negative value gives 60000.
     */
    val reportInterval: Long
        get() = if (ubtConfig != null && ubtConfig!!.startTime > 0L) {
            ubtConfig!!.startTime
        } else 60000L

    /**
     * 会话结束时间
     */
    val sessionTimeout: Long
        get() = if (ubtConfig != null && ubtConfig!!.endTime > 0L) {
            ubtConfig!!.endTime
        } else 10000L

    val batchSize: Int
        get() = if (ubtConfig != null && ubtConfig!!.eventType > 0) {
            ubtConfig!!.eventType
        } else 10

    val maxCacheSize: Int
        get() = if (ubtConfig != null && ubtConfig!!.eventCount > 0) {
            ubtConfig!!.eventCount
        } else 500

    val maxRetryCount: Int
        get() = if (ubtConfig != null && ubtConfig!!.eventLevel > 0) {
            ubtConfig!!.eventLevel
        } else 3

    val sysTimeKey: String
        get() = if (ubtConfig != null && !TextUtils.isEmpty(ubtConfig!!.timeKey)) {
            ubtConfig!!.timeKey
        } else "e_time"

    val appName: String
        get() = if (ubtConfig != null && !TextUtils.isEmpty(ubtConfig!!.eventName)) {
            ubtConfig!!.eventName
        } else "ubt_core"

    /**
     * True when no config has been set; otherwise the config's isReportEnabled flag decides.
     */
    val isEnabled: Boolean
        get() = ubtConfig == null || ubtConfig!!.isReportEnabled

    /**
     * Tries three sources in order: the config's non-empty host, then the "ubt_basic_url"
     * property, then a built-in fallback address.
     */
    val host: String
        get() = if (ubtConfig != null && ubtConfig!!.host.length > 0) {
            ubtConfig!!.host
        } else {
            if (PropertyConfig.instance.getProperty("ubt_basic_url").isNotEmpty())
                PropertyConfig.instance.getProperty("ubt_basic_url")
            else
                "http://report.test.example"
        }

    companion object {

        /**
         * SYNCHRONIZED mode means concurrent first reads still create exactly one instance.
         */
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ReportOptionsManager() }

        val instance: ReportOptionsManager
            get() = lazyInstance.value

        /**
         * Returns the shared instance itself, not a number.
         */
        fun getReportInterval() = instance
    }


}
