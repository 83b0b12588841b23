/*
 * Abstract observer for app visibility: once added to a lifecycle, onAppBackground runs on ON_STOP
 * and onAppForeground runs on ON_START.
 */
package com.github.galnobex.libs.basic.lifecycle

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.OnLifecycleEvent

/**
 * application 生命周期 observer
 */
abstract class CustomerLifecycleObserver : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    abstract fun onAppBackground()

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    abstract fun onAppForeground()
}
