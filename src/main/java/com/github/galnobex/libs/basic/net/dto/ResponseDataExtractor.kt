/*
 * Unwraps any BaseResponseDTO into an Rx stream of its payload without a payload type, as a
 * flatMap step; failed or empty responses become error streams.
 */
package com.github.galnobex.libs.basic.net.dto

import com.github.galnobex.libs.basic.net.error.NetCustomerException
import io.reactivex.Observable
import io.reactivex.functions.Function

class ResponseDataExtractor<Response : BaseResponseDTO<*>> : Function<Response, Observable<*>> {

    override fun apply(t: Response): Observable<*> {
        return extractData(t)
    }

    /**
     * 检查服务器返回的数据，并将最终的数据发布出去
     *
     * @param response responseEntity
     * @return Observable
     */
    fun extractData(response: Response): Observable<*> {
        // Success is checked first; the error branches name Any as the type argument because the
        // result type is star-projected.
        return if (!response.isSuccess()) {
            Observable.error<Any>(NetCustomerException("Request $response is not success"))
        } else if (response.data == null) {
            Observable.error<Any>(NetCustomerException("Response $response #data is NULL"))
        } else {
            Observable.just(response.data)
        }
    }
}
