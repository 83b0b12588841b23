/*
 * Acts as the Accessor that DebugCommon writes through: test offers each non-null LogEntry to a
 * DebugQueue, and getValue exposes the log root directory. Its initializer finds the
 * highest-priority registry entry producing a DebugQueue and restarts it, which starts a
 * DebugLogWriter to drain whatever test adds.
 */
package com.github.galnobex.libs.basic.debug

import com.github.galnobex.libs.utils.file.SteamUtils
import com.solrato.middle.callback.Accessor
import com.solrato.middle.callback.EntryRegistry
import com.solrato.middle.callback.EntryTypes
import io.reactivex.Observable
import java.io.File

class LogProducer : Accessor<LogEntry?, Observable<File>?> {

    override fun test(value: LogEntry?): Boolean {
        value?.let { queue?.offer(it) }
        // The result only reports whether an entry was given. It is true even when queue is null
        // and nothing was offered.
        return value != null
    }

    override fun getValue(): Observable<File>? {
        return getLogRoot()
    }

    private val queue: DebugQueue?

    init {
        val queue: DebugQueue?
        val candidates = EntryRegistry.instance.entries
                .filter {
                    val args = EntryTypes.typeArgs(it)
                    if (args?.size ?: 0 < 2) return@filter false
                    val productionClass = EntryTypes.rawClass(args!![1])
                    if (productionClass == null) return@filter false
                    return@filter DebugQueue::class.java.isAssignableFrom(productionClass)
                }
                .toList()
        queue = candidates.maxBy { it.priority }
                ?.value as DebugQueue?

        queue?.restart()
        this.queue = queue
    }

    fun getLogRoot(): Observable<File> {
        // Emits the "log_root" directory as a single item, or nothing while external storage can't be had.
        return SteamUtils.getLazyInstance().getDirByName("log_root")?.let { Observable.just(it) } ?: Observable.empty()
    }
}
