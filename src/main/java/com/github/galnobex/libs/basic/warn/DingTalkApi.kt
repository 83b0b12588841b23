package com.github.galnobex.libs.basic.warn

import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * DingTalk group robot: posts a message to the group whose access_token is in the query.
 */
interface DingTalkApi {
    @POST("/robot/send")
    fun send(@QueryMap query: Map<String, String>, @Body body: Map<String, String>): Observable<Any>
}
