/*
 * Retrofit endpoint that POSTs a ready request body with caller headers to /report/v1 and emits
 * the response envelope.
 */
package com.solrato.core.ubt.net

import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface UBTReportApi {

    @POST("/report/v1")
    fun report(@HeaderMap headers: Map<String, String>, @Body body: RequestBody): Observable<UBTBaseResponseDTO>

}
