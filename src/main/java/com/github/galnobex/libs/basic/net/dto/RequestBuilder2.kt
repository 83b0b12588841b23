/*
 * Builds a request with setters that return RequestBuilder2 for chaining, and routes the inherited
 * BaseRequest setters through them. It adds a second parameter map and a flag that picks which
 * service call createRequest makes.
 */
package com.github.galnobex.libs.basic.net.dto

import com.github.galnobex.libs.basic.net.base.ERequestType
import io.reactivex.Observable
import okhttp3.ResponseBody

open class RequestBuilder2 @JvmOverloads constructor(type: ERequestType = ERequestType.POST) : BaseRequest(type) {

    /**
     * True selects postForm and false selects postBody; false by default.
     */
    private var secure = false
    /**
     * Passed as the last argument to both service calls; empty until setParams2 stores the given
     * map as is.
     */
    private var params2: Map<String, Any> = LinkedHashMap()

    /**
     * Each override delegates to an open typed setter that calls super, so a subclass that
     * overrides setBody also changes setOwner.
     */
    override fun setOwner(obj: Any): BaseRequest {
        return setBody(obj)
    }

    override fun setPath(path: String): BaseRequest {
        return setPath2(path)
    }

    override fun setParams(map: Map<String, Any>): BaseRequest {
        return setQuery(map)
    }

    fun setSentToServer(b: Boolean): BaseRequest {
        return setSecure(b)
    }

    override fun setHost(host: String): BaseRequest {
        return setHost2(host)
    }

    override fun setHeaders(headers: Map<String, String>): BaseRequest {
        return setHeaders2(headers)
    }

    fun setParams2(params: Map<String, Any>): RequestBuilder2 {
        this.params2 = params
        return this
    }

    open fun setPath2(path: String): RequestBuilder2 {
        super.setPath(path)
        return this
    }

    open fun setQuery(params: Map<String, Any>): RequestBuilder2 {
        super.setParams(params)
        return this
    }

    open fun setHost2(host: String): RequestBuilder2 {
        super.setHost(host)
        return this
    }

    open fun setBody(obj: Any): RequestBuilder2 {
        super.setOwner(obj)
        return this
    }

    open fun setSecure(secure: Boolean): RequestBuilder2 {
        this.secure = secure
        return this
    }

    open fun setHeaders2(headers: Map<String, String>): RequestBuilder2 {
        super.setHeaders(headers)
        return this
    }

    override fun createRequest(): Observable<ResponseBody> {
        return if (secure) {
            // headers!! throws NullPointerException if the base request's headers are null.
            createService().postForm(headers!!, path, params, params2)
        } else {
            createService().postBody(headers!!, path, params, params2)
        }
    }
}
