/*
 * Declares a Retrofit multipart POST to the base URL root that sends named text parts from a map
 * plus one file part, returning the server's wrapped upload result as an RxJava Observable.
 */
package com.solrato.middleware.shake.bug

import com.github.galnobex.libs.basic.net.dto.BaseResponseDTO
import com.brimevex.mall.entity.response.UpImageEntity

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap

interface ImageUploadApi {
    @Multipart
    @POST("/")
    fun uploadImage(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>,
                    @Part firstName: MultipartBody.Part
    ): Observable<BaseResponseDTO<UpImageEntity.DataBean?>>
}
