/*
 * Supplies two ObservableTransformers for use with compose. One moves subscription onto the IO
 * scheduler, and the other cuts the stream off at ON_DESTROY of a lifecycle. Each takes an enabled
 * flag that, when false, hands upstream back unchanged.
 */
package com.github.galnobex.libs.basic.net.observer

import android.arch.lifecycle.Lifecycle
import com.github.galnobex.libs.basic.net.scheduler.SchedulerProvider
import com.github.galnobex.libs.utils.lifecycle.LifecycleProvider
import com.github.galnobex.libs.utils.stack.StackManager
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class ObservableHelper {

    class SchedulerTransformer(private val enabled: Boolean) : ObservableTransformer<Any, Any> {
        override fun apply(upstream: Observable<Any>): ObservableSource<Any> {
            return upstream.run {
                // Only subscribeOn is set, so emissions stay on the IO thread downstream unless
                // the caller adds observeOn.
                if (enabled) subscribeOn(SchedulerProvider.getIoScheduler()) else this
            }
        }

    }

    /**
     * Binds the stream to ON_DESTROY. An explicit provider wins over the current context. If the
     * transformer is disabled or neither is a LifecycleProvider, upstream passes through
     * untouched.
     */
    class LifecycleTransformer(private val enabled: Boolean, private val provider: LifecycleProvider?) : ObservableTransformer<Any, Any> {
        override fun apply(upstream: Observable<Any>): ObservableSource<Any> {
            val lastObservable = upstream
            return upstream.run {
                if (enabled && provider is LifecycleProvider) {
                    provider.bindUntilEvent(Lifecycle.Event.ON_DESTROY).apply(upstream)
                } else if (enabled && StackManager.instance.topContext is LifecycleProvider) {
                    (StackManager.instance.topContext as LifecycleProvider).bindUntilEvent(Lifecycle.Event.ON_DESTROY).apply(upstream)
                } else {
                    // lastObservable is the same upstream reference, so this path adds no
                    // operator.
                    lastObservable
                }
            }


        }

    }
}
