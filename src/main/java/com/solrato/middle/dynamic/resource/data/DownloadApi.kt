package com.solrato.middle.dynamic.resource.data

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * 网络API
 */
internal interface DownloadApi {

    /**
     * 通过地址请求文件请求
     */
    @Streaming
    @GET
    fun fetchFile(@Url url: String): Observable<ResponseBody>

}
