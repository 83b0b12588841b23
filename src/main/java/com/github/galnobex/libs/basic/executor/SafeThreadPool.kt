/*
 * Wraps a ThreadPoolExecutor behind ManagedExecutor. The constructor checks the requested core
 * size against a bound derived from the CPU count and builds named threads, and execute forwards
 * non-null tasks and then logs the pool state through describe.
 */
package com.github.galnobex.libs.basic.executor

import android.text.TextUtils
import com.github.galnobex.libs.utils.log.i
import com.github.galnobex.libs.utils.log.w
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * 线程池
 *
 * 1.考虑cpu核心数，核心数上限取cpu核心数-1，并限制在2到4之间，请求的核心数超过上限时会打印警告；
 * 2.核心数小于0时按0处理，超出核心数的空闲线程在 aliveMilliseconds 毫秒后回收；
 * 3.线程池不适合处理大量计算工作，如果有大量计算工作，可以直接使用RxJava处理。
 */
class SafeThreadPool(defaultName: String, coreSize: Int, aliveMilliseconds: Long) : ManagedExecutor {

    /**
     * Uses an empty name and a core size of -1, so threads are named SAFE_THREAD-<millis> and the
     * core size becomes 0.
     */
    constructor() : this("", -1, 1000L)

    private val threadName = defaultName
    private var poolSize: Int = coreSize
    private val executor: ThreadPoolExecutor

    init {
        val workQueue = LinkedBlockingQueue<Runnable>()
        val factory = ThreadFactory {
            Thread(it, (if (TextUtils.isEmpty(threadName)) "SAFE_THREAD" else threadName) + "-" + System.currentTimeMillis())
        }
        val availableProcessors = Runtime.getRuntime().availableProcessors()
        // Used only for the warning. With 8 processors, 7 is capped to 4; with 2 processors, 1 is
        // raised to 2. A larger request is kept as it is.
        val maxCoreSize: Int = (availableProcessors - 1).coerceAtMost(4).coerceAtLeast(2)
        if (poolSize < 0) {
            poolSize = 0//默认情况下最小为0
        } else if (poolSize > maxCoreSize) {
            w(TAG, "==> Thread Pool 构建的核心数过大，当前系统cpu的核心数为[$maxCoreSize],请求的核心数为[$poolSize],请做适当调整")
        }
        // The work queue is unbounded, so the executor queues tasks instead of growing toward the
        // Int.MAX_VALUE maximum.
        executor = ThreadPoolExecutor(poolSize, Int.MAX_VALUE, aliveMilliseconds, TimeUnit.MILLISECONDS, workQueue, factory)
    }

    override fun execute(command: Runnable?) {
        // A null command is dropped, but the log line below is still written.
        command?.let { executor.execute(command) }
        i("==> $TAG execute:" + describe())
    }

    fun describe(): String = com.github.galnobex.libs.basic.executor.describe(executor)

    companion object {
        private const val TAG = "SAFE_THREAD"
    }
}
