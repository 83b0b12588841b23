/*
 * Sends exceptions to crash-reporting services. The singleton instance holds a flag and an access
 * token set through init. report always posts to Bugly, and when the flag is set and the token is
 * not empty it also sends a text message through DingTalkApi. buildErrorMessage builds that
 * message from the exception type and message, a stack trace formatted by getStackTraceText and
 * formatElement, and app and device details. The send does not wait for its outcome: results are
 * ignored and failures go only to the shared error delegate.
 */
package com.github.galnobex.libs.basic.warn

import android.os.Build
import android.text.TextUtils

import com.github.galnobex.libs.basic.net.ApiCreator
import com.github.galnobex.libs.basic.net.error.ErrorDelegateController
import com.github.galnobex.libs.basic.net.error.ErrorInfo2
import com.github.galnobex.libs.basic.net.observer.compose2IO
import com.github.galnobex.libs.basic.net.observer.setIndicatorView
import com.github.galnobex.libs.utils.JsonUtils
import com.github.galnobex.libs.utils.config.GlobalConfigManager
import com.github.galnobex.libs.utils.device.DeviceUtils
import com.github.galnobex.libs.utils.log.w
import com.tencent.bugly.crashreport.CrashReport

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.observers.LambdaObserver

/**
 * 异常监听，默认可以通过钉钉、Bugly
 * 若要使用钉钉上报，则需要初始化群ACCESSTOKEN
 */
class ErrorReport private constructor() {

    /**
     * Stays false until init is called, so until then reports go only to Bugly.
     */
    private var initialed = false
    private var accessToken = ""

    companion object {
        /**
         * Created lazily under a lock, so every caller shares one instance and one token.
         */
        @JvmStatic
        val instance: ErrorReport by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ErrorReport() }
    }

    /**
     * A later call overwrites both values, and the token is not checked here, because report tests
     * it at send time.
     */
    fun init(initialed: Boolean, accessToken: String) {
        this.initialed = initialed
        this.accessToken = accessToken
    }

    fun report(e: Throwable?) {
        // A null throwable is sent to neither service.
        if (e == null) {
            return
        }
        // The DingTalk send runs only when initialed is true and accessToken is non-empty.
        // Otherwise only a warning is logged.
        if (initialed) {
            if (!TextUtils.isEmpty(accessToken)) {
                reportToDingTalk(e)
            } else w("==> report to DD not init error", NullPointerException("ErrorReport has not been initialed! pls to call method 'ErrorReport#init' first!"))
        }
        // Runs after the optional send whether or not init was called.
        reportToBugly(e)
    }

    private fun reportToDingTalk(e: Throwable) {
        // Also writes the trace to standard error before the network send.
        e.printStackTrace()

        val api = ApiCreator.create("https://oapi.dingtalk.com", DingTalkApi::class.java)
        // The token is sent as the access_token query parameter.
        val query = mapOf(
                Pair("access_token", accessToken)
        )
        val content = DingTalkText(buildErrorMessage(e))
        // If Gson serialization fails, a warning is logged and the text field falls back to a
        // fixed placeholder, so the request is still sent.
        val text = try {
            JsonUtils.getGson().toJson(content)
        } catch (e2: Exception) {
            w("Object To Json something crashed", e2)
            null
        }
        // The text and msgtype fields go in a map body, and the subscriber ignores results and
        // completion, while errors go to the delegate's consumer, which wraps a no-op.
        api.send(
                query,
                mapOf(
                        Pair("text", text ?: "解析异常"),
                        Pair("msgtype", "text")
                )
        ).setIndicatorView(true, null)
                .compose2IO(true)
                .safeSubscribe(LambdaObserver<Any>(
                        Consumer<Any> { },
                        ErrorDelegateController.instance.getDelegate().createErrorConsumer(Consumer<ErrorInfo2> { }),
                        Action { },
                        Consumer<Disposable> { }
                ))
    }

    /**
     * A null e.message is rendered as "null" by String.format. The stack text comes from e,
     * where it was thrown.
     */
    private fun buildErrorMessage(e: Throwable): String {
        // The seven arguments fill the seven %s slots in order.
        return String.format(
                "异常通知\n" +
                        "-----------------------------\n" +
                        "异常类型：%s\n" +
                        "异常内容：%s\n" +
                        "堆栈信息: \n%s\n" +
                        "系统信息\n" +
                        "-----------------------------\n" +
                        "APP版本：%s\n" +
                        "系统版本：%s\n" +
                        "手机厂商：%s\n" +
                        "手机型号：%s\n",
                e.javaClass.simpleName,
                e.message,
                getStackTraceText(e),
                GlobalConfigManager.getInstance().getVersionName(),
                DeviceUtils.getSystemVersion(),
                Build.MANUFACTURER,
                DeviceUtils.getPhoneModel()
        )
    }

    private fun getStackTraceText(e: Throwable): String {
        // The frames of e, where it was thrown.
        val stackTrace = e.stackTrace
        // An empty frame array yields an empty string, which leaves the stack section blank.
        return when {
            !stackTrace.isNullOrEmpty() -> {
                StringBuilder().apply {
                    // Entries are joined by newlines, with none at the end.
                    stackTrace
                            .forEach {
                                // The builder is empty only before the first frame, so two frames
                                // give "=>A.A.kt:10<=\n=>B.B.kt:20<=".
                                if (isNotEmpty()) {
                                    append("\n")
                                }
                                append(formatElement(it))
                            }
                }.toString()
            }
            else -> ""
        }
    }

    /**
     * fileName may be null and lineNumber negative when the runtime has no source data, and both
     * are printed as they are.
     */
    private fun formatElement(element: StackTraceElement): String {
        return "=>${element.className}.${element.fileName}:${element.lineNumber}<="
    }

    private fun reportToBugly(e: Throwable) {
        // Posts e to Bugly as a caught exception rather than as a crash.
        CrashReport.postCatchedException(e)
    }


}
