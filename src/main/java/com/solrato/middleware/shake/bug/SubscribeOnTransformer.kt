/*
 * When enabled, moves subscription work onto the IO scheduler from SchedulerProvider. When
 * disabled, the upstream is returned unchanged.
 */
package com.solrato.middleware.shake.bug

import com.github.galnobex.libs.basic.net.scheduler.SchedulerProvider
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class SubscribeOnTransformer(private val enabled: Boolean) : ObservableTransformer<Any, Any> {

    override fun apply(upstream: Observable<Any>): ObservableSource<Any> {
        var result = upstream
        if (enabled) {
            result = result.subscribeOn(SchedulerProvider.getIoScheduler())
        }
        return result
    }
}
