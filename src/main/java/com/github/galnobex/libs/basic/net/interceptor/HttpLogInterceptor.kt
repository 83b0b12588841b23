/*
 * Logs outgoing HTTP requests and their responses as an OkHttp interceptor, with the amount of
 * detail set by an integer level. intercept checks shouldLog first. When logging is on, it writes
 * the request line, makes the call, then writes the response line with the elapsed milliseconds.
 * Higher levels add headers and readable bodies. Successful responses log at debug and failed ones
 * at warn, under the loggerTAG tag. Errors raised while logging are caught and reported, so they
 * never replace the response returned to the caller.
 */
package com.github.galnobex.libs.basic.net.interceptor

import com.github.galnobex.libs.utils.env.PropertyConfig
import com.github.galnobex.libs.utils.log.RDLogger
import com.github.galnobex.libs.utils.log.d
import com.github.galnobex.libs.utils.log.error
import com.github.galnobex.libs.utils.log.w
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.internal.http.HttpHeaders
import okio.Buffer
import java.io.IOException
import java.nio.charset.Charset
import java.util.Locale
import java.util.concurrent.TimeUnit

class HttpLogInterceptor(private val loggerTag: String, @NetLogLevel private var level: Int) : Interceptor, RDLogger {

    private val charset: Charset = Charset.forName("UTF-8")

    /**
     * Defaults to level 0, which shouldLog treats as off, so this form logs nothing until a level
     * is given.
     */
    constructor() : this("HTTP_RESPONSE", 0)
    constructor(@NetLogLevel level: Int) : this("HTTP_RESPONSE", level)

    override val loggerTAG: String
        get() = loggerTag

    @Throws(IOException::class, NullPointerException::class)
    override fun intercept(chain: Interceptor.Chain?): Response {
        if (chain == null) throw NullPointerException("HTTP FAILED: request chain is NULL")

        val request = chain.request()
        // At level 0 or below, or in a production build, the request goes straight through with no
        // logging at all.
        if (!shouldLog()) return chain.proceed(request)

        logRequest(request)
        // The clock starts after request logging, so the duration covers only the call itself; for
        // example, 150,000,000 ns becomes 150 ms.
        val startNs = System.nanoTime()
        val response = try {
            chain.proceed(request)
        } catch (e: IOException) {
            throw e
        }
        val rsp = logResponse(response, startNs)
        return rsp
    }

    // level 2 and above prints headers, level 3 also prints readable bodies
    private fun logRequest(request: Request) {
        log("--> ${request.method()} ${request.url()}", true)

        try {
            // Returning here still runs the finally block, so the END marker is logged even at
            // level 1.
            if (level < 2) return

            val headers = request.headers()
            for (i in 0 until headers.size()) {
                log("\t${headers.name(i)}:${headers.value(i)}", true)
            }

            // Only exactly 3 prints bodies; a level above 3 prints headers but no body.
            if (level == 3) {
                val requestBody = request.body()
                if (requestBody != null) {

                    if (isReadableBody(requestBody.contentType())) {
                        logRequestBody(request)
                    } else {
                        log("\tbody: maybe [file part] , too large too print , ignored!", true)
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure while logging is reported here instead of being thrown, so the request
            // still proceeds.
            error(this, e.message, e)
        } finally {
            log("--> END ${request.method()}", true)
        }
    }

    private fun logResponse(response: Response, startNs: Long): Response {

        val duration = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)
        val status = response.isSuccessful
        // status is true only for 2xx codes, which picks debug output; any other code logs at
        // warn.
        log("--> ${response.code()} ${response.message()} ${response.request().url()} (${duration})ms", status)

        try {
            // As with the request, this early return still logs the END HTTP marker through
            // finally.
            if (level < 2) return response
            val headers = response.headers()
            for (i in 0 until headers.size()) {
                log("\t${headers.name(i)}:${headers.value(i)}", status)
            }
            // hasBody skips responses that HTTP defines as bodiless, such as answers to HEAD or a
            // 204.
            if (level == 3 && HttpHeaders.hasBody(response)) {
                val responseBody = response.body()
                if (responseBody != null) {
                    if (isReadableBody(responseBody.contentType())) {
                        logResponseBody(responseBody, status)
                    } else {
                        log("\tbody: maybe [file part] , too large too print , ignored!", status)
                    }
                }
            }
        } catch (e: Exception) {
            error(this, e.message, e)
        } finally {
            log("--> END HTTP", status)
        }
        return response
    }

    private fun shouldLog(): Boolean {

        if (level <= 0 || PropertyConfig.instance.isProduct) return false
        return true
    }

    /**
     * debug true goes to d and false goes to w, both under loggerTAG.
     */
    private fun log(message: String, debug: Boolean = true) {
        if (debug) {
            d(loggerTAG, message)
        } else {
            w(loggerTAG, message)
        }
    }

    private fun logRequestBody(request: Request) {

        try {
            val copy = request.newBuilder().build()
            // The body is serialised into a local Buffer and decoded with the media type's
            // charset, or UTF-8 when no media type is set.
            val buffer = Buffer()
            val body = copy.body() ?: return
            body.writeTo(buffer)
            var cs = charset
            val mediaType = body.contentType()
            mediaType?.let {
                cs = mediaType.charset(charset)!!
            }

            log("\tbody:" + buffer.readString(cs), true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun logResponseBody(body: ResponseBody, status: Boolean) {

        try {
            val source = body.source()
            // Requesting Long.MAX_VALUE makes the source buffer the whole body; reading a clone of
            // that buffer leaves the bytes in place for whoever consumes the response next.
            source.request(Long.MAX_VALUE)

            val buffer = source.buffer()
            var cs = charset

            val mediaType = body.contentType()
            mediaType?.let {
                cs = mediaType.charset(charset) ?: charset
            }

            log("\t" + buffer.clone().readString(cs), status)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun isReadableBody(type: MediaType?): Boolean {

        // For example, application/json; charset=utf-8 has subtype json and counts as readable,
        // image/png does not, and a missing type is treated as unreadable.
        if (type == null) return false
        if (type.type() == "text") return true

        val subtype = type.subtype()?.toLowerCase(Locale.getDefault()) ?: return false
        return when {
            subtype.contains("x-www-form-urlencoded") -> true
            subtype.contains("json") -> true
            subtype.contains("xml") -> true
            subtype.contains("html") -> true
            else -> false
        }
    }

    companion object
}
