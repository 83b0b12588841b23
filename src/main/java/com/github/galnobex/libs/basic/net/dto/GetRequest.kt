/*
 * Sends a GET with params in the query string. After post() has set the type to POST, params go in
 * the request body instead, with no query parameters.
 */
package com.github.galnobex.libs.basic.net.dto

import com.github.galnobex.libs.basic.net.base.ERequestType
import io.reactivex.Observable
import okhttp3.ResponseBody

class GetRequest : BaseRequest(ERequestType.GET) {

    override fun createRequest(): Observable<ResponseBody> {
        if (requestType == ERequestType.POST) return createService().postBody(headers!!, path, emptyMap(), params)
        return createService().get(headers!!, path, params)
    }

}
