/*
 * Makes a stream stop at a destroy event when enabled. An explicit provider is tried first.
 * Failing that, the top context from StackManager is used if it provides a lifecycle.
 */
package com.solrato.middleware.shake.bug

import android.arch.lifecycle.Lifecycle
import com.github.galnobex.libs.utils.lifecycle.ILifeCycleProvider
import com.github.galnobex.libs.utils.stack.StackManager
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class LifecycleTransformer(private val enabled: Boolean, private val provider: ILifeCycleProvider? = null) : ObservableTransformer<Any, Any> {

    override fun apply(upstream: Observable<Any>): ObservableSource<Any> {
        var result: ObservableSource<Any> = upstream
        if (enabled) {
            val lifeCycleProvider: ILifeCycleProvider? = provider
            // With no provider available the upstream is returned unbound, the same as when the
            // transformer is disabled.
            when {
                lifeCycleProvider != null -> result = lifeCycleProvider.bindUntilEvent(Lifecycle.Event.ON_DESTROY).apply(upstream)
                StackManager.getInstance().topContext is ILifeCycleProvider -> result = (StackManager.getInstance().topContext as ILifeCycleProvider).bindUntilEvent(Lifecycle.Event.ON_DESTROY).apply(upstream)
                else -> {
                }
            }
        }
        return result
    }
}
