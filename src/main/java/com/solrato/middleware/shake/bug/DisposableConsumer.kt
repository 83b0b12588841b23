/*
 * Serves as the subscribe callback: it casts the received value to Disposable and passes it to
 * handleDisposable.
 */
package com.solrato.middleware.shake.bug

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal class DisposableConsumer<T> : Consumer<T> {

    override fun accept(t: T) {
        val disposable = t as Disposable
        handleDisposable(disposable)
    }

    private fun handleDisposable(disposable: Disposable) {

    }
}
