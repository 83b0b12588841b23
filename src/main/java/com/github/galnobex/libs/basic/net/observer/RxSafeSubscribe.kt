/*
 * Clears every held subscription when an observed lifecycle reaches ON_DESTROY, after logging how
 * many there were; it acts only once registered as an observer on a Lifecycle.
 */
package com.github.galnobex.libs.basic.net.observer

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.OnLifecycleEvent
import com.github.galnobex.libs.utils.log.RDLogger
import com.github.galnobex.libs.utils.log.i
import io.reactivex.disposables.CompositeDisposable

class RxSafeSubscribe : LifecycleObserver, RDLogger {

    private val disposables = CompositeDisposable()

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clean() {
        i(loggerTAG, "===> SafeSubscribe compositeDisposable size[${disposables.size()}] clean")
        // clear disposes every entry but leaves the container usable afterwards.
        disposables.clear()
    }
}
