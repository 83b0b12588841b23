/*
 * Turns an ErrorInfo2 consumer into a Throwable consumer; implementers write only
 * createErrorConsumer, since subscribeErrors and handle forward to it.
 */
package com.github.galnobex.libs.basic.net.error

import io.reactivex.functions.Consumer

interface ErrorHandler {
    fun createErrorConsumer(func: Consumer<ErrorInfo2>): Consumer<Throwable>

    fun subscribeErrors(func: Consumer<ErrorInfo2>): Consumer<Throwable> = createErrorConsumer(func)

    fun handle(func: Consumer<ErrorInfo2>): Consumer<Throwable> = createErrorConsumer(func)
}
