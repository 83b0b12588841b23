/*
 * Unwraps a parsed response DTO into an Rx stream of its payload, as a flatMap step; failed or
 * empty responses become error streams instead of items.
 */
package com.github.galnobex.libs.basic.net.dto

import com.github.galnobex.libs.basic.net.error.NetCustomerException
import io.reactivex.Observable
import io.reactivex.functions.Function

class GenericResponseDataExtractor<DATA, Response : BaseResponseDTO<DATA>> : Function<Response, Observable<DATA>> {

    override fun apply(t: Response): Observable<DATA> {
        return extractData(t)
    }

    /**
     * 检查服务器返回的数据，并将最终的数据发布出去
     *
     * @param response responseEntity
     * @return Observable
     */
    fun extractData(response: Response): Observable<DATA> {
        // Success is checked first, so a failed response errors even if it carries data; both
        // error messages embed the response's string form.
        return if (!response.isSuccess()) {
            Observable.error(NetCustomerException("Request $response is not success"))
        } else if (response.data == null) {
            Observable.error(NetCustomerException("Response $response #data is NULL"))
        } else {
            Observable.just(response.data)
        }
    }
}
