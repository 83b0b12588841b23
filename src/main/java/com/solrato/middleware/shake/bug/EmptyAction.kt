/*
 * An Action with no effect, used as the completion callback.
 */
package com.solrato.middleware.shake.bug

import io.reactivex.functions.Action

internal class EmptyAction : Action {

    @Throws(Exception::class)
    override fun run() {

    }
}
