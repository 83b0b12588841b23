/*
 * Maps a Throwable to an ErrorInfo2 of message and code and passes it to the caller's consumer.
 * Network or IO failures, Gson syntax errors and Retrofit HTTP errors each get their own branch.
 * An HTTP error body is read as JSON for errDesc and errCode, and every other case falls back to
 * unknownError.
 */
package com.github.galnobex.libs.basic.net.error

import android.accounts.NetworkErrorException
import android.text.TextUtils
import com.github.galnobex.libs.utils.log.RDLogger
import com.github.galnobex.libs.utils.log.info
import com.google.gson.JsonSyntaxException
import io.reactivex.functions.Consumer
import java.io.IOException
import org.json.JSONObject
import retrofit2.HttpException

open class NetErrorHandler: ErrorHandler, RDLogger {

    /**
     * Prints the stack trace, converts the error with the open toBusinessError and passes the
     * result to func.
     */
    override fun createErrorConsumer(func: Consumer<ErrorInfo2>): Consumer<Throwable> {
        return Consumer<Throwable>{
            it.printStackTrace()
            val info = toBusinessError(it)
            func.accept(info)
        }
    }

    open fun toBusinessError(e: Throwable): ErrorInfo2 {
        try {
            info("---Exception Thread : " + Thread.currentThread())
        } catch (e1: Exception) {
            e.printStackTrace()
        }

        // The IOException check also matches its subclasses, so any IO failure gets the
        // network-error code -100.
        return if (e is NetworkErrorException || e is IOException) {
            networkError()
        } else if (e is JsonSyntaxException) {
            parseError()
        } else if (e is HttpException) {
             fromHttpException(e)
        } else {
            unknownError()
        }
    }

    private fun fromHttpException(e: HttpException): ErrorInfo2 {
        return try {
            // The error body can be read only once; a missing response, a missing body or empty
            // bytes all give unknownError.
            val bytes = e.response()?.errorBody()?.bytes()
            if (bytes == null || bytes.isEmpty()) {
                unknownError()
            } else {
                val json = String(bytes)
                val obj = JSONObject(json)
                val errorMessage = obj.optString("errDesc")
                if (TextUtils.isEmpty(errorMessage)) {
                    unknownError()
                } else {
                    // Example: errCode "42" gives 42, while an absent, non-numeric or "0" value
                    // leaves 0, which is treated as unknown, so a message alone is not enough.
                    var errorCode = 0
                    val errorCodeStr = obj.optString("errCode")
                    try {
                        if (!TextUtils.isEmpty(errorCodeStr)) {
                            errorCode = Integer.parseInt(errorCodeStr)
                        }
                    } catch (parseException: NumberFormatException) {
                        parseException.printStackTrace()
                    }

                    if (TextUtils.isEmpty(errorMessage) || errorCode == 0) {
                        unknownError()
                    } else {
                        ErrorInfo2(errorMessage, errorCode)
                    }
                }
            }
        } catch (e1: Exception) {
            e1.printStackTrace()
            unknownError()
        }

    }

    companion object {
        private fun unknownError(): ErrorInfo2 {
            return ErrorInfo2("发生了一些未知异常", -103)
        }

        private fun parseError(): ErrorInfo2 {
            return ErrorInfo2("数据解析错误!", -101)
        }

        private fun networkError(): ErrorInfo2 {
            return ErrorInfo2("似乎已断开与互联网的连接", -100)
        }
    }

}
