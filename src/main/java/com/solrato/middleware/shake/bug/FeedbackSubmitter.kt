/*
 * Sends a bug report as JSON to a feedback endpoint through the shared API connection. The
 * overload with tokens first scales and uploads each picture that has a matching token, one after
 * another, and posts the returned urls; the other overload posts the picture strings it gets. Both
 * do the network work on the IO scheduler, then call onSuccess or the error consumer on the main
 * thread, with failures passed through the shared error handler.
 */
package com.solrato.middleware.shake.bug

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.brimevex.mall.entity.response.TokenReviewEntity
import com.github.galnobex.libs.basic.net.ApiConnectionSingleImpl
import com.github.galnobex.libs.basic.net.dto.BaseResponseDTO
import com.github.galnobex.libs.basic.net.error.ErrorDelegateController
import com.github.galnobex.libs.basic.net.error.ErrorInfo2
import com.github.galnobex.libs.basic.net.scheduler.SchedulerProvider
import com.github.galnobex.libs.utils.GsonProvider
import com.solrato.base.config.BuildConfigs
import com.solrato.middleware.shake.common.ShakeManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import java.io.File
import java.io.FileOutputStream

/**
 * Sends a bug report: uploads each picture with its upload token, then posts the description, the
 * picture urls, the captured log lines and the host's debug params to the feedback server.
 */
object FeedbackSubmitter {

    /**
     * The relative path resolves against baseUrl(), which post reads when it creates the service.
     */
    interface FeedbackApi {
        @POST("feedback/bug")
        fun submit(@Body body: RequestBody): Observable<BaseResponseDTO<Any?>>
    }

    /** Feedback server; null keeps the dev-host setting's api host in net env 2, else the host that the shake mode picks. */
    @JvmStatic
    var host: String? = null

    /**
     * Read on each post, so a change of host or shake mode applies to the next report; without a
     * host and outside net env 2, mode 2 picks the https endpoint and any other mode the other
     * one.
     */
    fun baseUrl(): String = host
            ?: if (BuildConfigs.getNetEnv() == 2) BuildConfigs.getApiHost("http://api-qa.feedback.example/")
            else if (ShakeManager.instanceLazy.getMode() != 2) "http://api-qa.feedback.example/" else "https://api.feedback.example/"

    /**
     * Pictures beyond the token list are not uploaded. Each picture is scaled to at most
     * [screenWidth] pixels wide before upload.
     */
    fun submit(activity: Activity, description: String?, pics: List<String>, logs: List<String>?,
               tokens: List<TokenReviewEntity.DataBean.ListBean>, screenWidth: Int,
               onSuccess: Action, onError: Consumer<ErrorInfo2>) {
        // zip stops at the shorter list: three pictures with two tokens upload only the first two.
        // fromCallable defers scaling until the upload is subscribed.
        val uploads = pics.zip(tokens).map { (pic, token) ->
            Observable.fromCallable { scaled(File(pic), screenWidth, activity.cacheDir) }
                    .flatMap { file ->
                        val text = MediaType.parse("text/plain")
                        // A missing token or key is sent as an empty text part rather than
                        // failing.
                        val params = mapOf("token" to RequestBody.create(text, token.token ?: ""),
                                "key" to RequestBody.create(text, token.key ?: ""))
                        val part = MultipartBody.Part.createFormData("file", file.name,
                                RequestBody.create(MediaType.parse("image/jpeg"), file))
                        // Each picture goes to the url its token carries, not to the feedback
                        // host.
                        ApiConnectionSingleImpl.instance.createService(token.url, ImageUploadApi::class.java)
                                .uploadImage(params, part)
                    }
                    .map { it.data?.url ?: "" }
        }
        // concat starts each upload after the previous one completes, so urls keep picture order;
        // any failure ends the chain before post. With no pictures, toList emits an empty list and
        // the report is posted without pics.
        Observable.concat(uploads).toList().toObservable()
                .flatMap { urls -> post(description, urls, logs) }
                .subscribeOn(SchedulerProvider.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { onSuccess.run() }, errors(onError))
    }

    fun submit(activity: Activity, description: String?, pics: List<String>, logs: List<String>?,
               onSuccess: Action, onError: Consumer<ErrorInfo2>) {
        post(description, pics, logs)
                .subscribeOn(SchedulerProvider.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { onSuccess.run() }, errors(onError))
    }

    private fun post(description: String?, pics: List<String>, logs: List<String>?): Observable<BaseResponseDTO<Any?>> {
        // Null description and logs become "", and log lines are joined by newlines: ["a", "b"]
        // gives "a\nb".
        val body = mapOf("description" to (description ?: ""), "pics" to pics,
                "logs" to (logs ?: emptyList()).joinToString("\n"),
                "params" to ShakeManager.instanceLazy.getExtraParams())
        val json = GsonProvider.getGson().toJson(body)
        return ApiConnectionSingleImpl.instance.createService(baseUrl(), FeedbackApi::class.java)
                .submit(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
    }

    /**
     * Turns the ErrorInfo2 consumer into the Throwable consumer that subscribe needs.
     */
    private fun errors(onError: Consumer<ErrorInfo2>): Consumer<Throwable> =
            ErrorDelegateController.getInstance().errorHandler.subscribeErrors(onError)

    private fun scaled(file: File, maxWidth: Int, dir: File): File {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, bounds)
        // A bounds-only decode reads the size without the pixels; a maxWidth of zero or below, or
        // a picture no wider than it, keeps the original file.
        if (maxWidth <= 0 || bounds.outWidth <= maxWidth) return file
        var sample = 1
        // The sample doubles until the rounded-up width fits: width 3000 and maxWidth 1080 try 1
        // (3000), 2 (1500), then 4 (750), giving 4.
        while ((bounds.outWidth + sample - 1) / sample > maxWidth) sample *= 2
        val bitmap = BitmapFactory.decodeFile(file.absolutePath, BitmapFactory.Options().apply { inSampleSize = sample })
                ?: return file
        // The copy goes into the cache dir with an "fb_" prefix, so a picture with the same name
        // overwrites it.
        val out = File(dir, "fb_" + file.name)
        // JPEG at quality 80; use closes the stream even if compress throws.
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
        bitmap.recycle()
        return out
    }
}
