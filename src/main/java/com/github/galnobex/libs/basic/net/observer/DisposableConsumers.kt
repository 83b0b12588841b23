package com.github.galnobex.libs.basic.net.observer

import android.arch.lifecycle.Lifecycle
import com.github.galnobex.libs.basic.net.scheduler.SchedulerProvider
import com.github.galnobex.libs.basic.net.error.ErrorInfo2
import com.github.galnobex.libs.utils.lifecycle.LifecycleProvider
import com.github.galnobex.libs.utils.stack.StackManager
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins

fun wrapOnSubscribe(onSubscribe: Consumer<Disposable>): Consumer<Disposable> {
    return Consumer { onSubscribe.accept(it) }
}


/**
 * Default error consumer: hands the error message to RxJava's global error handler.
 */
object ErrorReporter : Consumer<ErrorInfo2> {
    override fun accept(t: ErrorInfo2) {
        // The error goes to RxJavaPlugins' global handler. With no handler installed, RxJava
        // passes it to the current thread's uncaught exception handler.
        RxJavaPlugins.onError(
            OnErrorNotImplementedException(
                t.message,
                NullPointerException("Function Going Into ON_ERROR_DTO_MISSING")
            )
        )
    }
}

/**
 * Subscribes upstream on the IO scheduler when [enabled], otherwise passes it through.
 */
class SubscribeOnTransformer(private val enabled: Boolean) : ObservableTransformer<Any, Any> {

    override fun apply(upstream: Observable<Any>): ObservableSource<Any> {
        return apply0(upstream)
    }

    /**
     * Returns Observable rather than ObservableSource so callers can keep chaining without a cast.
     */
    fun apply0(it: Observable<Any>): Observable<Any> {
        return if (enabled) it.subscribeOn(SchedulerProvider.getIoScheduler()) else it
    }

}

/**
 * Binds upstream until ON_DESTROY of the given provider, or of the top context
 * when no provider is given; passes it through when not [enabled].
 */
class LifecycleBoundTransformer(private val enabled: Boolean, private val provider: LifecycleProvider?)
    : ObservableTransformer<Any, Any> {
    override fun apply(upstream: Observable<Any>): ObservableSource<Any> {
        return if (enabled) {
            // The `is` check only separates a non-null provider from null.
            when (provider) {
                is LifecycleProvider -> {
                    provider.bindUntilEvent(Lifecycle.Event.ON_DESTROY).apply(upstream)
                }
                else -> {
                    // With no provider, binding falls back to the top context only when it is a
                    // LifecycleProvider; otherwise the stream stays unbound and keeps running past
                    // ON_DESTROY.
                    if (StackManager.instance.topContext is LifecycleProvider) {
                        return (StackManager.instance.topContext as LifecycleProvider)
                            .bindUntilEvent(Lifecycle.Event.ON_DESTROY).apply(upstream)
                    }
                    upstream
                }
            }
        } else {
            upstream
        }
    }
}
