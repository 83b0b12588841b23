/*
 * Accessor that accepts every command and always returns the one DebugQueue created with this
 * provider.
 */
package com.github.galnobex.libs.basic.queue

import com.github.galnobex.libs.basic.debug.DebugQueue
import com.solrato.middle.callback.Accessor

class DebugConfigProvider : Accessor<String?, DebugQueue> {
    private val debugConfig = DebugQueue()

    override fun test(cmd: String?): Boolean {
        return true
    }

    override fun getValue(): DebugQueue {
        return debugConfig
    }
}
