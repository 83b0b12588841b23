/*
 * Builds an HTTP request with fluent setters for path, params, headers, host and owner, then turns
 * the raw body from a subclass's createRequest into a parsed Observable. Each to*Observable call
 * gets a Gson adapter for the wanted type and hands it to enqueueWithAdapter. That method converts
 * the body, optionally ties the stream to an ON_DESTROY lifecycle event, subscribes on the IO
 * scheduler and delivers on the Android main thread. The data variants unwrap a BaseResponseDTO
 * envelope first. The setters change this instance, so the configuration at build time is what the
 * observable uses.
 */
package com.github.galnobex.libs.basic.net.dto

import android.arch.lifecycle.Lifecycle
import com.github.galnobex.libs.basic.net.ApiConnectionSingleImpl
import com.github.galnobex.libs.basic.net.base.ERequestType
import com.github.galnobex.libs.basic.net.scheduler.SchedulerProvider
import com.github.galnobex.libs.basic.net.service.RequestService
import com.github.galnobex.libs.utils.GsonProvider
import com.github.galnobex.libs.utils.lifecycle.LifecycleProvider
import com.github.galnobex.libs.utils.log.RDLogger
import com.github.galnobex.libs.utils.log.w
import com.github.galnobex.libs.utils.stack.StackManager
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import okhttp3.Interceptor
import okhttp3.ResponseBody
import java.io.UnsupportedEncodingException
import java.lang.ref.WeakReference
import java.net.URLEncoder
import java.util.LinkedHashMap

abstract class BaseRequest(protected var requestType: ERequestType) : RDLogger {

    constructor() : this(ERequestType.GET)

    var path: String = ""
        private set
    var headers: MutableMap<String, String>? = null
        get() {
            // Creates and stores an empty map on first read, so this getter never returns null and
            // subclasses can pass headers!! safely.
            return field ?: LinkedHashMap<String, String>().also { field = it }
        }
        private set
    /**
     * setParams replaces this map by reference; it is not copied.
     */
    var params: Map<String, Any> = LinkedHashMap()
        private set

    private var interceptors: Array<Interceptor>? = null
    private var host: String? = null
    private var owner: WeakReference<Any>? = null

    /**
     * Defaults to true, and setOwner switches it back to true even after setAutoClose(false).
     */
    private var autoClose = true
    /**
     * When true, the IO subscribeOn step is skipped, so the work runs on whichever thread
     * subscribes.
     */
    private var runOnCurrentThread = false

    private val gson = Gson()

    open fun setPath(path: String): BaseRequest {
        this.path = path
        return this
    }

    open fun setParams(params: Map<String, Any>): BaseRequest {
        this.params = params
        return this
    }

    /**
     * An empty map leaves the current headers untouched. A non-empty map replaces all of them, and
     * only the values are URL-encoded as UTF-8, so "a b" is sent as "a+b".
     */
    open fun setHeaders(headers: Map<String, String>): BaseRequest {
        if (headers.isNotEmpty()) {
            if (this.headers == null) {
                this.headers = LinkedHashMap()
            }
            this.headers!!.clear()
            headers.forEach { (key, value) ->
                try {
                    this.headers!![key] = URLEncoder.encode(value, "UTF-8")
                } catch (ignored: UnsupportedEncodingException) {
                }
            }
        }
        return this
    }

    open fun setHost(host: String): BaseRequest {
        this.host = host
        return this
    }

    /**
     * Held weakly so a pending request does not keep the owner alive.
     */
    open fun setOwner(owner: Any): BaseRequest {
        this.owner = WeakReference(owner)
        autoClose = true
        return this
    }

    open fun setAutoClose(autoClose: Boolean): BaseRequest {
        this.autoClose = autoClose
        return this
    }

    fun <R> toObservable(clz: TypeToken<R>): Observable<R> {
        val adapter = gson.getAdapter(clz)
        return enqueueWithAdapter(gson, adapter)
    }

    fun <R> toObservable(clz: Class<R>): Observable<R> {
        val adapter = gson.getAdapter(clz)
        return enqueueWithAdapter(gson, adapter)
    }

    /**
     * Parses the whole body as the envelope type R before flatMapping it down to its DATA.
     */
    fun <DATA, R : BaseResponseDTO<DATA>> toDataObservable(clz: TypeToken<R>): Observable<DATA?> {
        val adapter = gson.getAdapter(clz)
        return enqueueWithAdapter(gson, adapter).flatMap(GenericResponseDataExtractor<DATA, R>())
    }

    /**
     * Each extracted value is written to JSON and read back as clz, so clz decides the final type.
     * If serialising fails, a warning is logged.
     */
    @Suppress("UNCHECKED_CAST")
    fun <DATA> toDataObservable(clz: Class<DATA>): Observable<DATA> {
        val adapter = gson.getAdapter(BaseResponseTypeToken() as TypeToken<BaseResponseDTO<DATA>>)
        return enqueueWithAdapter(gson, adapter)
            .flatMap(ResponseDataExtractor())
            .map { t ->
                val json: String? = try {
                    GsonProvider.gson.toJson(t)
                } catch (e: Exception) {
                    w("Object To Json something crashed", e)
                    null
                }
                gson.fromJson(json, clz)
            }
    }

    /**
     * Emits true for each envelope that passes the extractor; its data is discarded.
     */
    fun toBooleanObservable(): Observable<Boolean> {
        val adapter = gson.getAdapter(BaseResponseTypeToken() as TypeToken<BaseResponseDTO<Any>>)
        return enqueueWithAdapter(gson, adapter)
            .flatMap(ResponseDataExtractor())
            .map { true }
    }

    /**
     * The order is fixed: parse the body, bind to the lifecycle, subscribe on IO, then observe on
     * the main thread.
     */
    private fun <R> enqueueWithAdapter(gson: Gson, adapter: TypeAdapter<R>): Observable<R> {
        return createRequest()
            .map(GsonBodyConverter(gson, adapter))
            .compose { upstream ->
                if (autoClose) {
                    // The owner is preferred while it is still alive and is a LifecycleProvider.
                    // Otherwise the top context from StackManager is tried, and if that also fails
                    // a warning is logged and the stream stays unbound.
                    if (owner != null && owner!!.get() != null && owner!!.get() is LifecycleProvider) {
                        return@compose (owner!!.get() as LifecycleProvider).bindUntilEvent(Lifecycle.Event.ON_DESTROY).apply(upstream)
                    }
                    when (StackManager.instance.topContext) {
                        is LifecycleProvider -> return@compose (StackManager.instance.topContext as LifecycleProvider).bindUntilEvent(Lifecycle.Event.ON_DESTROY).apply(upstream)
                        !is LifecycleProvider -> w("Http Request AutoClose Can not Find #ILifeCycleProvider")
                    }
                }
                upstream
            }
            .compose { if (runOnCurrentThread) it else it.subscribeOn(SchedulerProvider.getIoScheduler()) }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * An unset host becomes an empty string and unset interceptors become none. The shared
     * singleton client builds the service.
     */
    protected fun createService(): RequestService {
        return ApiConnectionSingleImpl.instance.createService(host ?: "", RequestService::class.java, *(interceptors ?: emptyArray()))
    }

    /**
     * The methods from here on are aliases that delegate to the setters and observable builders
     * above.
     */
    fun path(path: String) = setPath(path)

    fun url(path: String) = setPath(path)

    fun params(params: Map<String, Any>) = setParams(params)

    fun headers(headers: Map<String, String>) = setHeaders(headers)

    fun host(host: String) = setHost(host)

    fun setBaseUrl(host: String) = setHost(host)

    fun setLifecycle(owner: Any) = setOwner(owner)

    /** The whole answer parsed as clz. */
    fun <R> get(clz: Class<R>): Observable<R> = toObservable(clz)

    /** Sends the params as a POST body and parses the answer's data as clz, as request(clz) does. */
    fun <R> post(clz: Class<R>): Observable<R> {
        // This changes requestType on the instance for good, before the chain is built.
        requestType = ERequestType.POST
        return toDataObservable(clz)
    }

    fun <R> setResponseType(clz: TypeToken<R>): Observable<R> = toObservable(clz)

    /** The answer's data parsed as clz. */
    fun <R> request(clz: Class<R>): Observable<R> = toDataObservable(clz)

    fun request(path: String) = setPath(path)

    fun <R> asType(clz: TypeToken<R>): Observable<R> = toObservable(clz)

    /**
     * Unlike asType, this unwraps the envelope and parses only its data.
     */
    fun <R> responseType(clz: Class<R>): Observable<R> = toDataObservable(clz)

    /**
     * Called while the chain is being built, so it reads path, params and headers as they are at
     * that moment.
     */
    protected abstract fun createRequest(): Observable<ResponseBody>
}
