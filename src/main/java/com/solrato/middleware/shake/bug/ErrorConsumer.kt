/*
 * Handles request errors by casting the value to ErrorInfo2, logging its code and message as a
 * warning and dismissing ShakeManager's message.
 */
package com.solrato.middleware.shake.bug

import com.github.galnobex.libs.basic.net.error.ErrorInfo2 as ErrorInfo
import com.github.galnobex.libs.utils.log.w
import com.solrato.middleware.shake.common.ShakeManager
import io.reactivex.functions.Consumer

internal class ErrorConsumer<T> : Consumer<T> {

    override fun accept(t: T) {
        val errorInfo = t as ErrorInfo
        w("==>" + errorInfo.code + " - " + errorInfo.message)
        ShakeManager.instanceLazy.dismiss()
    }
}
