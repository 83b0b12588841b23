/*
 * Reads a JSON response body through a Gson TypeAdapter and, when the result is a BaseResponseDTO,
 * passes its time field to SystemTimeSync before returning the result.
 */
package com.github.galnobex.libs.basic.net.dto

import com.github.galnobex.libs.basic.net.time.SystemTimeSync
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import io.reactivex.functions.Function
import okhttp3.ResponseBody

class GsonBodyConverter<R>(private val transformer: Gson, private val adapter: TypeAdapter<R>) : Function<ResponseBody, R> {

    override fun apply(t: ResponseBody): R {
        return parse(t)
    }

    /**
     * 解析请求结果
     */
    fun parse(body: ResponseBody): R {
        // use closes the body after reading, also when the adapter throws.
        return body.use {
            val data = adapter.read(transformer.newJsonReader(body.charStream()))
            if (data is BaseResponseDTO<*>) {
                SystemTimeSync.instance.syncServerTime(data.time)
            }
            data
        }
    }
}
