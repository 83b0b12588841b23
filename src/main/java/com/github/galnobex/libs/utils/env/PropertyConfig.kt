/*
 * Loads one build-type-specific config.properties from the app assets and serves its values. init
 * chooses the build type, preferring a value saved in SpUtils under a key suffixed with the debug
 * flag over the one passed in. loadProperties then tries the asset "<buildType>/config.properties"
 * and falls back to the root "config.properties". After a successful load it saves the requested
 * type back to SpUtils, so a later launch reuses it. init must run before the getters, because
 * reading the lateinit mProps earlier throws.
 */
package com.github.galnobex.libs.utils.env

import android.content.Context
import android.text.TextUtils
import com.github.galnobex.libs.utils.SpUtils
import com.github.galnobex.libs.utils.log.i
import com.github.galnobex.libs.utils.log.w
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.util.Properties

/**
 * ====> config.properties 文件的读取
 * 会根据当前 [.debugMode] 的状态，读取对应的文件夹下的配置信息
 *
 * * 如果 [.debugMode] = true ,那么默认读取 [debug] 文件下的配置
 * * 如果 [.debugMode] = false,那么默认读取 [release] 文件夹下的配置
 * 可通过 [.init] 的 `buildType` 参数进行重置，如 `mirror`,`staging` /或者其它build环境
 * 如果都没有的话，那么就读取 assets下的 `config.properties` 文件
 */
class PropertyConfig private constructor() {
    private lateinit var mProps: Properties
    private var loaded = false
    private val lock = Any()
    private var configName = "config.properties"
    /**
     * Stays "debug" until loadProperties overwrites it with the resolved type.
     */
    private var buildType = "debug"
    private var debugMode = true
    fun getBuildType(): String {
        return buildType
    }

    fun init(context: Context, debugMode: Boolean, buildType: String, defaultBuildType: String?) {
        if (loaded) return
        synchronized(lock) {
            // Checked again inside the lock so that a caller who waited does not load a second
            // time.
            if (loaded) return
            mProps = Properties()
            this.debugMode = debugMode
            val spBuildType = SpUtils.getInstance().getString(SP_KEY_BUILD_TYPE + "_" + debugMode)
            i("===> 环境切换初始化[$buildType],[$defaultBuildType],[$debugMode],cache==>[${this.buildType}][${this.debugMode}],SP[" + spBuildType + "]")
            // A saved value wins. For example, if SP holds "staging" and "debug" is passed,
            // "staging" is loaded.
            val finalBuildType = if (TextUtils.isEmpty(spBuildType)) buildType else spBuildType
            loadProperties(context, debugMode, finalBuildType)
        }
    }

    val isProduct: Boolean
        get() = mProps.getProperty("isProduct", "false") == "true"
    val isDebuggable: Boolean
        get() = debugMode || !isProduct

    fun getProperty(key: String): String {
        // A missing key yields an empty string rather than null.
        val value = mProps.getProperty(key, "")
        return value
    }

    /**
     * 读取 assets 下的 [.configName] 的配置，
     * 先获取 [.buildType] 目录下的配置，失败后在获取 assets 下的
     *
     * @param isDebug true 默认读取 debug 目录的配置，否则默认读取 release 目录的配置
     * @param customBuildType 不为空时，读取该目录的配置
     * @return true 成功读取，false 文件读取错误
     */
    private fun loadProperties(context: Context, isDebug: Boolean, customBuildType: String): Boolean {
        // An empty request resolves to "release" or "debug" by the flag. For example,
        // isDebug=false with "" opens "release/config.properties".
        buildType = if (!isDebug) {
            if (TextUtils.isEmpty(customBuildType)) "release" else customBuildType
        } else {
            if (TextUtils.isEmpty(customBuildType)) "debug" else customBuildType
        }
        var `is`: InputStream? = null
        try {
            `is` = context.assets.open(buildType + "/" + configName)
        } catch (e: FileNotFoundException) {
            w("==> assert File can not found [" + e.message + "]")
            try {
                `is` = context.assets.open(configName)
            } catch (e1: Exception) {
                w("==> assert File can not open [" + e1.message + "]")
            }
        } catch (e: Exception) {
            w("==> assert File can not open [" + e.message + "]")
        }
        if (this::mProps.isInitialized) {
            // Cleared so that keys from an earlier load cannot linger.
            mProps.clear()
        } else {
            mProps = Properties()
        }
        // With no stream the props stay empty and loaded stays false, so a later init can retry.
        if (`is` == null) return loaded
        try {
            mProps.load(`is`)
            // Set only after load() completes. An IOException leaves it false.
            loaded = true
            // Saves the requested type, not the resolved buildType.
            SpUtils.getInstance().putString(SP_KEY_BUILD_TYPE + "_" + isDebug, customBuildType)
            i("===> 环境切换[" + customBuildType + "]，成功读取" + buildType + "/" + configName + "目录下的文件")
            i("===> config配置内容打印:\n" + dumpProperties())
        } catch (e: IOException) {
        } finally {
            try { `is`.close() } catch (e: IOException) { }
        }
        return loaded
    }

    /**
     * 打印配置文件，便于检测
     */
    fun dumpProperties(): String {
        val builder = StringBuilder()
        for (key in mProps.keys) {
            // Keys that are not Strings are skipped.
            if (key is String) {
                builder.append("[$key]")
                builder.append(":")
                builder.append(mProps.getProperty(key))
                builder.append("\n")
            }
        }
        return builder.toString()
    }

    companion object {
        private const val SP_KEY_BUILD_TYPE = "SP_KEY_BUILD_TYPE"

        @JvmStatic
        val instance: PropertyConfig by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PropertyConfig() }
    }
}
