/*
 * A thread pool for long-running tasks whose core size grows whenever every core thread is busy,
 * so a new task gets a fresh thread instead of waiting in the unbounded queue. The base size is
 * the processor count minus one, clamped to 2..4. The core size never shrinks, and a warning is
 * logged once it grows far beyond the base.
 */
package com.github.galnobex.libs.basic.executor

import com.github.galnobex.libs.utils.log.i
import com.github.galnobex.libs.utils.log.w
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class AlivePool : ManagedExecutor {
    private val executor: ThreadPoolExecutor
    private val poolSize: Int

    init {
        // Eight processors give 7, clamped to 4; two processors give 1, raised to 2.
        poolSize = (Runtime.getRuntime().availableProcessors() - 1).coerceAtMost(MAX_POOL_SIZE)
            .coerceAtLeast(MIN_POOL_SIZE)
        // Because the queue is unbounded, threads beyond corePoolSize are never created, so growth
        // happens only through the corePoolSize bump in execute.
        executor = ThreadPoolExecutor(
            poolSize,
            Integer.MAX_VALUE,
            Long.MAX_VALUE,
            TimeUnit.SECONDS,
            LinkedBlockingQueue<Runnable>(),
            AliveThreadFactory
        )
    }


    /**
     * Synchronized so the check and growth of corePoolSize cannot interleave between callers.
     */
    @Synchronized
    override fun execute(command: Runnable?) {
        if (command == null) {
            return
        }
        i("==> executor execute alive")
        val activeTaskCount = executor.corePoolSize
        // With core 4 and 4 active threads, core becomes 5 before the task is queued, so the
        // executor starts a new thread for it.
        if (executor.activeCount + 1 > activeTaskCount) {
            val e = activeTaskCount + 1;
            executor.corePoolSize = e
        }
        // Integer division, so with a base of 4 the warning starts at a core size of 44; it uses
        // the size from before this call's growth.
        if (activeTaskCount / (if (poolSize <= 0) 1 else poolSize) > 10) {
            w(
                "ALIVE_THREAD",
                "==> 线程容量警告,当前应用的keep保活线程数[${activeTaskCount}]已经超过系统容量[" + poolSize,
                IllegalThreadStateException("")
            )
        }
        executor.execute(command)
        i("==> ALIVE_THREAD execute:${this.describe()}");
    }

    fun describe(): String = com.github.galnobex.libs.basic.executor.describe(executor)

    companion object {
        private const val MIN_POOL_SIZE = 2
        private const val MAX_POOL_SIZE = 4
    }

    private object AliveThreadFactory : ThreadFactory {
        override fun newThread(p0: Runnable): Thread {
            return Thread(p0, "ALIVE_THREAD-" + System.currentTimeMillis())
        }

    }
}
