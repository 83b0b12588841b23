/*
 * Top-level logging functions, compiled into the Java class LoggerKt, that forward each level to
 * Logger.instance.innerLog. An omitted tag is passed as null, which Logger replaces with its
 * default tag. The wtf variants log at ERROR through Log.e, not Log.wtf. json trims the input,
 * pretty-prints an object or array at DEBUG level, and reports anything unparsable at ERROR.
 */
@file:JvmName("LoggerKt")

package com.github.galnobex.libs.utils.log

import android.text.TextUtils
import android.util.Log
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * This is the number of spaces added per nesting level in the pretty-printed JSON.
 */
private const val JSON_INDENT = 2

fun v(log: String) {
    Logger.instance.innerLog(Log.VERBOSE, null, log, null)
}

fun v(log: String, thr: Throwable?) {
    Logger.instance.innerLog(Log.VERBOSE, null, log, thr)
}

fun v(tag: String?, log: String?) {
    Logger.instance.innerLog(Log.VERBOSE, tag, log, null)
}

fun v(tag: String?, log: String?, thr: Throwable?) {
    Logger.instance.innerLog(Log.VERBOSE, tag, log, thr)
}

fun d(log: String?) {
    Logger.instance.innerLog(Log.DEBUG, null, log, null)
}

fun d(log: String?, thr: Throwable?) {
    Logger.instance.innerLog(Log.DEBUG, null, log, thr)
}

fun d(tag: String?, log: String?) {
    Logger.instance.innerLog(Log.DEBUG, tag, log, null)
}

fun d(tag: String?, log: String?, thr: Throwable?) {
    Logger.instance.innerLog(Log.DEBUG, tag, log, thr)
}

fun i(log: String?) {
    Logger.instance.innerLog(Log.INFO, null, log, null)
}

fun i(log: String?, thr: Throwable?) {
    Logger.instance.innerLog(Log.INFO, null, log, thr)
}

fun i(tag: String?, log: String?) {
    Logger.instance.innerLog(Log.INFO, tag, log, null)
}

fun i(tag: String?, log: String?, thr: Throwable?) {
    Logger.instance.innerLog(Log.INFO, tag, log, thr)
}

fun w(log: String?) {
    Logger.instance.innerLog(Log.WARN, null, log, null)
}

fun w(log: String?, thr: Throwable?) {
    Logger.instance.innerLog(Log.WARN, null, log, thr)
}

fun w(tag: String?, log: String?) {
    Logger.instance.innerLog(Log.WARN, tag, log, null)
}

fun w(tag: String?, log: String?, thr: Throwable?) {
    Logger.instance.innerLog(Log.WARN, tag, log, thr)
}

fun e(log: String?, thr: Throwable?) {
    Logger.instance.innerLog(Log.ERROR, null, log, thr)
}

fun e(tag: String?, log: String?) {
    Logger.instance.innerLog(Log.ERROR, tag, log, null)
}

fun e(tag: String?, log: String?, thr: Throwable?) {
    Logger.instance.innerLog(Log.ERROR, tag, log, thr)
}

fun wtf(log: String?, thr: Throwable?) {
    Logger.instance.innerLog(Log.ERROR, null, log, thr)
}

fun wtf(tag: String?, log: String?) {
    Logger.instance.innerLog(Log.ERROR, tag, log, null)
}

fun wtf(tag: String?, log: String?, thr: Throwable?) {
    Logger.instance.innerLog(Log.ERROR, tag, log, thr)
}

@JvmName("json")
fun json(tag: String?, jsonStr: String?) {
    if (TextUtils.isEmpty(jsonStr)) {
        d(tag, "Empty/Null json content")
        return
    }
    try {
        // The null assertion cannot fail because TextUtils.isEmpty has already returned for null.
        // The loop trims every char at or below ' ' (spaces and control characters) from both
        // ends. For "  {}\n", start stops at 2 and end at 3, giving "{}".
        jsonStr!!.let {
            var start = 0
            var end = jsonStr.length - 1
            var foundStart = false
            while (start <= end) {
                val charLookingFor = if (!foundStart) start else end
                val isWhiteSpace = jsonStr[charLookingFor] <= ' '
                if (!foundStart) {
                    if (!isWhiteSpace) foundStart = true
                    else start++
                } else {
                    if (isWhiteSpace) end--
                    else break
                }
            }
            // Whitespace-only input leaves start at end + 1, giving an empty string, which falls
            // to the "Invalid Json" branch.
            jsonStr.substring(start, end + 1)
        }.let {
            // Only the first non-whitespace character picks the parser. Any malformed body then
            // throws JSONException and is caught below.
            if (it.startsWith("{"))
                d(tag, JSONObject(it).toString(JSON_INDENT))
            else if (it.startsWith("["))
                d(tag, JSONArray(it).toString(JSON_INDENT))
            else {
                // Text that starts with neither brace nor bracket is reported without a throwable.
                e(tag, "Invalid Json")
            }
        }
    } catch (e: JSONException) {
        e(tag, "Invalid Json", e)
    }
}
