/*
 * Holds LocationOptions in memory and mirrors them to shared preferences as JSON. It loads the
 * stored copy when the store is created, so saved options are available again after a restart.
 */
package com.solrato.core.location

import com.github.galnobex.libs.utils.GsonProvider
import com.github.galnobex.libs.utils.JsonUtils
import com.github.galnobex.libs.utils.SpUtils
import com.github.galnobex.libs.utils.log.w
import com.solrato.middle.callback.Accessor
import com.solrato.protocol.location.LocationOptions

/**
 * 定位的配置仓库
 */
class LocationOptionsStore : Accessor<LocationOptions?, LocationOptions?> {
    /**
     * Read once at construction from the JSON string stored under KEY_OPTIONS_SP.
     */
    private var options: LocationOptions? = JsonUtils.fromJsonOrNull(SpUtils.getInstance().getString(KEY_OPTIONS_SP), LocationOptions::class.java)
    override fun test(options: LocationOptions?): Boolean {
        // Null input changes neither memory nor storage and returns false.
        if (options == null) {
            return false
        }
        // Memory is updated before persisting, so getValue returns the new options even if
        // serialization fails.
        this.options = options
        // 序列化失败时写入null
        val current = this.options
        var json: String? = null
        if (current != null) {
            try {
                json = GsonProvider.getGson().toJson(current)
            } catch (e: Exception) {
                w("Object To Json something crashed", e)
            }
        }
        SpUtils.getInstance().putString(KEY_OPTIONS_SP, json)
        return true
    }

    override fun getValue(): LocationOptions? {
        return options
    }

    override fun getPriority(): Int {
        return Int.MAX_VALUE
    }

    companion object {
        private const val KEY_OPTIONS_SP = "KEY_OPTIONS_SP"
    }
}
