/*
 * Logger is a lazily created singleton that sends every log call to android.util.Log. innerLog
 * chooses the tag and may add the caller's class, file and line from the current stack trace.
 * printLog filters calls in product mode. mutableLineLog splits messages longer than 4000 UTF-8
 * bytes into chunks. innerLogger then dispatches by level. The flags set by changeLoggerOptions
 * are instance state read on every call.
 */
package com.github.galnobex.libs.utils.log

import android.util.Log
import com.github.galnobex.libs.utils.env.PropertyConfig

class Logger private constructor() {

    companion object {
        @JvmStatic
        val instance: Logger by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            Logger()
        }

        /**
         * 默认TAG
         */
        private const val DEFAULT_TAG = "__Logger__"

        /**
         * single chunk length in bytes
         */
        private const val CHUNK_SIZE = 4000
    }

    /**
     * 是否强制输出到文件
     */
    private var isLogNeedToFile = false

    /**
     * 日志警告级别
     */
    private var warningLevel = Log.INFO

    /**
     * 是否输出日志的文件行号
     */
    private var isLineNumShow = true

    /**
     * 日志开关
     */
    private var forcePrint = false

    fun changeLoggerOptions(options: LoggerOptions) {
        warningLevel = options.logLevel
        isLineNumShow = options.isLineNumShow
        forcePrint = options.forcePrint
    }

    internal fun innerLog(logType: Int, tag: String?, log: String?, thr: Throwable?) {
        printLog(
            logType,
            tag ?: DEFAULT_TAG,
            log,
            thr, when {
                // In product mode the caller location is always computed, whatever isLineNumShow
                // says.
                PropertyConfig.instance.isProduct -> tryGetCodeLine()
                isLineNumShow -> tryGetCodeLine()
                else -> ""
            }
        )
    }

    private fun tryGetCodeLine(): String {
        val stacks = Thread.currentThread().stackTrace
        if (stacks.isNullOrEmpty()) {
            return ""
        }
        // The first two frames are skipped, and the first remaining frame outside this package is
        // the caller. If Logger and LoggerKt frames sit at indexes 0–2 of the dropped list and the
        // caller at 3, stackOffset becomes 3 + 2 = 5, which is the caller's index in stacks.
        var stackOffset = -1
        for (i in stacks.drop(2).withIndex()) {
            if (checkFileName(i.value)) {
                stackOffset = i.index
                break
            }
        }
        //这里在dropIndex上+2的偏移位置抵消掉checkFileName时还原的index
        if (stackOffset > 0) stackOffset += 2
        return when {
            stackOffset < 0 -> ""

            // This clamps the index to the last frame so the array access cannot go out of range.
            stackOffset >= stacks.size -> buildLineNum(stacks[stacks.size - 1])

            else -> buildLineNum(stacks[stackOffset])
        }
    }

    /**
     * This returns true only for a frame whose class name is known and lies outside the log
     * package. A null element or null className yields false.
     */
    private fun checkFileName(element: StackTraceElement?) =
        element?.className?.contains("com.github.galnobex.libs.utils.log") == false

    /**
     * This produces text such as "com.app.MainActivity.MainActivity.kt:42", which innerLogger
     * wraps in square brackets.
     */
    private fun buildLineNum(item: StackTraceElement) =
        "${item.className}.${item.fileName}:${item.lineNumber}"

    private fun printLog(
        logType: Int,
        tag: String,
        log: String?,
        thr: Throwable?,
        codeLine: String
    ) {
        //如果不是调试，那么只打印INFO及以上级别的日志以优化性能
        if (PropertyConfig.instance.isProduct && !forcePrint) {
            // In product mode without forcePrint, a null message drops the call even when a
            // throwable is given. VERBOSE (2) and DEBUG (3) are also dropped because only levels
            // above 3 pass.
            if (log == null) return
            if (logType > Log.DEBUG) mutableLineLog(logType, tag, log, thr, codeLine)
        }else{
            mutableLineLog(logType, tag, log, thr, codeLine)
        }
    }

    //超过长度则分段打印
    private fun mutableLineLog(
        logType: Int,
        tag: String,
        message: String?,
        thr: Throwable?,
        codeLine: String
    ) {
        if (!message.isNullOrEmpty()) {
            // Length is measured in UTF-8 bytes, not chars. A 9000-byte message is printed as
            // chunks of 4000, 4000 and 1000 bytes, each with the code-line prefix.
            val bytes = message.toByteArray(Charsets.UTF_8)
            val len = bytes.size
            if (len > CHUNK_SIZE) {
                var countOfSub = 0
                while (countOfSub < len) {
                    var count = Math.min(len - countOfSub, CHUNK_SIZE)
                    // The split point moves back while the byte at it is a UTF-8 continuation byte
                    // (10xxxxxx), so a multibyte character is never cut. If byte 4000 continues a
                    // 3-byte character that starts at 3998, the chunk shrinks to 3998 bytes.
                    while (count < len - countOfSub && count > 1 &&
                        (bytes[countOfSub + count].toInt() and 0xC0) == 0x80
                    ) count--
                    val sub = String(bytes, countOfSub, count, Charsets.UTF_8)
                    innerLogger(logType, tag, sub, null, codeLine)
                    countOfSub += count
                }
                // The throwable is logged once, after all chunks, so its stack trace is not
                // repeated.
                if (thr != null) innerLogger(logType, tag, null, thr, codeLine)
                return
            }
            innerLogger(logType, tag, message, thr, codeLine)
            return
        }
        // A null or empty message still logs, so a throwable on its own is printed with an empty
        // or prefix-only line.
        innerLogger(logType, tag, null, thr, codeLine)
    }

    private fun innerLogger(
        logType: Int,
        tag: String,
        log: String?,
        thr: Throwable?,
        codeLine: String
    ) {
        if (codeLine.isNotEmpty()) {
            innerLogger(logType, tag, "[${codeLine}]${log ?: ""}", thr)
        } else {
            innerLogger(logType, tag, log ?: "", thr)
        }
    }

    private fun innerLogger(logType: Int, tag: String, log: String, thr: Throwable?) {
        // Levels other than these five, such as Log.ASSERT, print nothing.
        when (logType) {
            Log.VERBOSE -> {
                if (thr != null) Log.v(tag, log, thr)
                else Log.v(tag, log)
            }

            Log.DEBUG -> {
                if (thr != null) Log.d(tag, log, thr)
                else Log.d(tag, log)
            }

            Log.INFO -> {
                if (thr != null) Log.i(tag, log, thr)
                else Log.i(tag, log)
            }

            Log.WARN -> {
                if (thr != null) Log.w(tag, log, thr)
                else Log.w(tag, log)
            }

            Log.ERROR -> {
                if (thr != null) Log.e(tag, log, thr)
                else Log.e(tag, log)
            }
        }
    }

    /**
     * 生成前部日志TAG
     */
    private fun checkLogLevel(logType: Int): String {
        // DEBUG, INFO and WARN each get their own letter prefix. Every other level, including
        // VERBOSE and ERROR, falls back to "I:/".
        return when (logType) {
            Log.DEBUG -> {
                "D:/"
            }
            Log.INFO -> {
                "I:/"
            }

            Log.WARN -> {
                "W:/"
            }

            else -> "I:/"
        }
    }

}
