/*
 * Registers LifecycleObservers with the process-wide ProcessLifecycleOwner from any thread,
 * through one shared instance. On the main thread, addObserver adds the observer directly. On any
 * other thread, it emits the caller's thread id through an Rx chain observed on the Android main
 * thread, where AddObserverConsumer does the add. The remaining nested classes fill the
 * LambdaObserver's error, completion and subscription slots and do nothing.
 */
package com.github.galnobex.libs.basic.lifecycle

import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.ProcessLifecycleOwner
import android.os.Looper
import android.util.Log
import com.github.galnobex.libs.basic.net.error.ErrorDelegateController
import com.github.galnobex.libs.basic.net.error.ErrorInfo2
import com.github.galnobex.libs.basic.net.observer.LifecycleBoundTransformer
import com.github.galnobex.libs.basic.net.observer.SubscribeOnTransformer
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.observers.LambdaObserver
import kotlin.LazyThreadSafetyMode

/**
 *
 * 生命周期监听，接入arch lifecycle
 *
 */
class ProcessLifeCycleOwner {

    companion object {
        /**
         * SYNCHRONIZED makes concurrent first calls create a single instance.
         */
        val lazyInstance: ProcessLifeCycleOwner by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            ProcessLifeCycleOwner()
        }

        /**
         * The property already compiles to a JVM getter named getLazyInstance, so this function
         * needs another JVM name to avoid a signature clash.
         */
        @JvmName("lazyInstanceFun")
        fun getLazyInstance() = lazyInstance
    }

    fun addObserver(observer: LifecycleObserver) {
        if (isMainThread()) {
            ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
        } else {//如果是非主线程添加，将内部切换到主线程处理
            val observable = Observable.just(Thread.currentThread().id)
            observable.compose(LifecycleBoundTransformer(false, null))
                    .compose(SubscribeOnTransformer(false))
                    .observeOn(AndroidSchedulers.mainThread())
                    .safeSubscribe(LambdaObserver<Any>(AddObserverConsumer(observer),
                            ErrorDelegateController.instance.getDelegate().createErrorConsumer(ErrorConsumer<ErrorInfo2>()),
                            EmptyAction(), DisposableConsumer()))
        }
    }

    private fun isMainThread(): Boolean {
        // Compares this thread's id with the main looper's thread id to decide whether the
        // lifecycle can be touched directly.
        return Thread.currentThread().id == Looper.getMainLooper().thread.id
    }


    /**
     * 观察者监听消费者
     */
    private class AddObserverConsumer<T>(private val observer: LifecycleObserver) : Consumer<T> {
        override fun accept(t: T) {
            // The emitted value is the id of the thread that called addObserver, not the id of the
            // current thread.
            Log.d("ProcessLifeCycleOwner", "==> lifecycle add observer thread changed by $t to main")
            ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
        }
    }

    /**
     * 错误处理
     */
    private class ErrorConsumer<T> : Consumer<T> {
        override fun accept(t: T) {
            // The cast expects an ErrorInfo2, and the error is then ignored.
            acceptError(t as ErrorInfo2)
        }

        fun acceptError(t: ErrorInfo2) {
            //do nothing
        }
    }

    /**
     * 空执行
     */
    private class EmptyAction : Action {
        override fun run() {
            //do nothing
        }
    }

    /**
     * disposable
     */
    private class DisposableConsumer<T> : Consumer<T> {
        override fun accept(t: T) {
            // Receives the subscription's Disposable and keeps no reference to it.
            acceptDisposable(t as Disposable)
        }

        fun acceptDisposable(t: Disposable) {
            //do nothing
        }
    }
}
