/*
 * Base for Consumer2 implementations that tracks an isResumed flag: pause and destroy clear it and
 * resume sets it, each logging the concrete class name, so subclasses override them and call
 * super.
 */
package com.github.galnobex.libs.basic.queue

import com.github.galnobex.libs.utils.log.i

abstract class AbstractLifecycle<T : Any> : Consumer2<T> {

    protected var isResumed = true

    override fun isPrintLog(): Boolean {
        return super.isPrintLog()
    }

    open fun pause() {
        i("==>${javaClass.simpleName} paused")
        isResumed = false
    }

    open fun resume() {
        i("==>${javaClass.simpleName} resumed")
        isResumed = true
    }

    open fun destroy() {
        i("==>${javaClass.simpleName} destroy")
        isResumed = false
    }
}
