/*
 * Base for data-binding view models that attach to the lifecycle of the screen on top of the stack
 * when they are constructed, so onCleared runs when that screen is destroyed.
 */
package com.github.galnobex.libs.basic.vm

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.OnLifecycleEvent
import android.databinding.BaseObservable
import com.github.galnobex.libs.utils.stack.StackManager
import com.github.galnobex.libs.utils.log.RDLogger
import com.github.galnobex.libs.utils.log.d
import com.github.galnobex.libs.utils.log.w

abstract class ALifeCycleViewModel : BaseObservable(), LifecycleObserver, RDLogger {

    init {
        // Runs in the base constructor, so an overriding findLifecycle executes before subclass
        // properties are initialized and must not depend on them.
        addLifecycleObserver()
    }

    protected fun addLifecycleObserver() {
        // With no LifecycleOwner on top, only a warning is logged and onCleared is never called.
        findLifecycle()?.addObserver(this) ?: w(loggerTAG, "==> ViewModel getLifeCycle Lifecycle falied");
    }

    protected open fun findLifecycle(): Lifecycle? {
        return if (StackManager.instance.topContext is LifecycleOwner) {
            (StackManager.instance.topContext as LifecycleOwner).lifecycle
        } else null
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    protected open fun onCleared() {
        d(loggerTAG, "==> onCleared");
    }
}
