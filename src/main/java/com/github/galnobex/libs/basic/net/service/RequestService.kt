/*
 * Declares generic Retrofit endpoints where the caller supplies the relative path, the headers and
 * the parameter maps, and gets the raw body back to parse itself.
 */
package com.github.galnobex.libs.basic.net.service

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * Every path is inserted without URL encoding, so a value such as "v1/users" keeps its slash and
 * covers two segments.
 */
interface RequestService {

    // query 是在 url 拼接的参数,是 k=v 形式
    @GET("{path}")
    fun get(
        @HeaderMap map: Map<String,String>,
        @Path(value = "path", encoded = true) path: String,
        @QueryMap map2: Map<String, @JvmSuppressWildcards Any>
    ): Observable<ResponseBody>

    /**
     * The body map is serialised by the converter the client installs, while the query map is
     * still added to the URL.
     */
    @POST("{path}")
    fun postBody(
        @HeaderMap map: Map<String, String>,
        @Path(value = "path", encoded = true) path: String,
        @QueryMap p: Map<String, @JvmSuppressWildcards Any>,
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): Observable<ResponseBody>

    @DELETE("{path}")
    fun delete(
        @HeaderMap map: Map<String, String>,
        @Path(value = "path", encoded = true) path: String,
        @QueryMap p: Map<String, @JvmSuppressWildcards Any>
    ): Observable<ResponseBody>


    //  body 是直接写在参数中的 需要设置 @FormUrlEncoded
    @FormUrlEncoded
    @POST("{path}")
    fun postForm(
        @HeaderMap map: Map<String, String>,
        @Path(value = "path", encoded = true) path: String,
        @QueryMap p: Map<String, @JvmSuppressWildcards Any>,
        @FieldMap map2: Map<String, @JvmSuppressWildcards Any>
    ): Observable<ResponseBody>

}
