/*
 * Builds an HTTP request fluently and sends it through the executor inherited from BaseRequestDto.
 * The with* methods store path, host, headers and query parameters in the superclass and return
 * this for chaining, and the set* overrides just forward to them. Body params and the streaming
 * flag are also kept here, because execute reads both to choose the executor call and to pass the
 * params along.
 */
package com.github.galnobex.libs.basic.net.dto

import com.github.galnobex.libs.basic.net.base.ERequestType
import io.reactivex.Observable
import okhttp3.ResponseBody

open class RequestDto : BaseRequestDto {
    private var streaming :Boolean = false
    private var params: Map<String, Any> = linkedMapOf()

    constructor(requestType: ERequestType) : super(requestType)

    /**
     * A request built without a type defaults to POST.
     */
    constructor() : this(ERequestType.POST)

    /**
     * Routing each set* override through its open with* counterpart means a subclass that
     * overrides with* changes both entry points.
     */
    override fun setPath(path: String): RequestDto? {
        return withPath(path)
    }

    override fun setQueryParams(params: MutableMap<String, Any>): BaseRequestDto? {
        return withQueryParams(params)
    }

    override fun setStreaming(streaming: Boolean): BaseRequestDto? {
        return withStreaming(streaming)
    }

    override fun setHost(host: String): RequestDto? {
        return withHost(host)
    }


    override fun setHeaders(headers: MutableMap<String, String>): BaseRequestDto? {
        return withHeaders(headers)
    }


    /**
     * Replaces the whole map rather than merging into it.
     */
    fun withParams(params: Map<String, Any>): RequestDto {
        this.params = params
        return this
    }

    open fun withPath(path: String): RequestDto {
        super.setPath(path)
        return this
    }

    open fun withQueryParams(params: Map<String, Any>): RequestDto {
        super.setQueryParams(params)
        return this
    }

    open fun withHost(host: String): RequestDto {
        super.setHost(host)
        return this
    }

    open fun withStreaming(streaming: Boolean): RequestDto {
        this.streaming = streaming
        super.setStreaming(streaming)
        return this
    }

    open fun withHeaders(headers: MutableMap<String,String>): RequestDto {
        super.setHeaders(headers)
        return this
    }

    /**
     * headers() must be non-null by now, since the !! throws otherwise.
     */
    override fun execute(): Observable<ResponseBody> {
        return if (streaming) {
            executor().streamingRequest(headers()!!, requestType(), path(), params)
        } else {
            executor().request(headers()!!, requestType(), path(), params)
        }
    }
}
