/*
 * Sends the request as an HTTP DELETE, with params as query parameters and the headers map passed
 * as is.
 */
package com.github.galnobex.libs.basic.net.dto

import com.github.galnobex.libs.basic.net.base.ERequestType
import io.reactivex.Observable
import okhttp3.ResponseBody

class DeleteRequest : BaseRequest(ERequestType.DELETE) {

    override fun createRequest(): Observable<ResponseBody> {
        return createService().delete(headers!!, path, params)
    }

}
