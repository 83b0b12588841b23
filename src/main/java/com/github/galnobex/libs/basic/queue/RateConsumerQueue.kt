/*
 * Decouples producers from one consumer thread. offer pushes items into a lazily created
 * LinkedBlockingQueue, and the consumer either polls single items with take or calls takeAll,
 * which moves queued items into cacheList and flushes that list in batches. The first thread to
 * call take or takeAll becomes the watched worker. Offers made while the queue is paused or that
 * worker is dead are counted in lostCount, and enough of them trigger reboot, at most three times
 * before offers are dropped; each take or takeAll restores that budget.
 */
package com.github.galnobex.libs.basic.queue

import com.github.galnobex.libs.basic.executor.ExecutorManager
import com.github.galnobex.libs.utils.log.e
import com.github.galnobex.libs.utils.log.i
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * 数据中转队列，将生产数据与读取数据的速度分离开来。
 */
abstract class RateConsumerQueue<T : Any> : AbstractLifecycle<T>() {

    companion object {
        const val TAG = "ARateConsumerQueue"
        const val DEFAULT_QUEUE_MAX_SIZE = 10
        const val DEFAULT_TAKE_TIME_OUT = 10 * 1000L
        const val DEFAULT_LOST_THRESHOLD = 100

        /**
         * Minimum gap in milliseconds between two reboot attempts.
         */
        const val MAX_REBOOT_TIME_OUT = 2000
        const val MAX_REBOOT_COUNT = 3
    }

    /**
     * Set by pause and resume so the next takeAll flushes regardless of size or deadline; that
     * flush clears it.
     */
    private val blockFlag = AtomicBoolean(false)
    /**
     * Worker recorded by the first take or takeAll; null makes isAlive false.
     */
    private var currentThread: Thread? = null
    private var rebootCount = 0
    private lateinit var queue: LinkedBlockingQueue<T>
    private var lastRebootTime = 0L
    /**
     * Starts at -1 so the deadline test passes on the first takeAll.
     */
    private var lastReadTime = -1L
    private val cacheList = mutableListOf<T>()
    private val readLock = Any()
    /**
     * Counts offers made while paused or while the worker is dead; 100 triggers a reboot attempt
     * and 1000 stops enqueueing.
     */
    private var lostCount = AtomicInteger(0)

    /**
     * 读取单条数据，超时后返回null
     */
    open fun take(): T? {
        // 第一次使用时初始化当前工作线程
        instanceCheck()
        lostCount.set(0)
        // Blocks up to getTakeTimeOut milliseconds (10 s by default) and returns null if nothing
        // arrives.
        return queue.poll(getTakeTimeOut(), TimeUnit.MILLISECONDS)
    }

    override fun takeAll(force: Boolean): List<T>? {
        instanceCheck()
        rateCheck()
        return if (thresholdCheck(force)) {
            lastReadTime = System.currentTimeMillis()
            if (blockFlag.get()) {
                blockFlag.set(false)
            }
            try {
                synchronized(readLock) {
                    val list = cacheList.toList()
                    cacheList.clear()
                    list
                }
            } catch (e: Exception) {
                // A failure while copying yields null instead of propagating, and lostCount is
                // still reset below.
                e("", e.message, null); null
            }.apply {
                lostCount.set(0)
            }
        } else {
            null
        }
    }

    open fun isAlive(): Boolean {
        return currentThread?.isAlive ?: false
    }

    override fun resume() {
        if (!isResumed) {

            i("==> ${javaClass.simpleName} 可能已丢失的数据数量为:${lostCount.get()},实际队列数量:${if (!this::queue.isInitialized) 0 else queue.size}")

            // A worker that died while paused is restarted before the flag flips back.
            if (!isAlive()) reboot()

        }
        super.resume()
        blockFlag.set(true)
    }

    override fun pause() {
        super.pause()
        blockFlag.set(true)
        // Interrupting wakes a worker blocked in poll; clearing currentThread lets the next take
        // or takeAll register its caller.
        threadInterrupt()
    }

    open fun innerOffer(item: T) {
        // The queue is created without a capacity, so this offer is not rejected for size.
        queue.offer(item)
    }

    open fun getTakeTimeOut(): Long {
        return DEFAULT_TAKE_TIME_OUT
    }

    open fun getQueueThresholdCount(): Int {
        return DEFAULT_QUEUE_MAX_SIZE
    }

    open fun getDeadLine(): Long {
        return 60000
    }

    private fun getMaxLostCount(): Int {
        val count = getQueueThresholdCount()
        // Example: a threshold of 10 gives 20; a non-positive threshold gives 100.
        return if (count <= 0) 100 else count * 2
    }

    internal fun threadInterrupt() {
        currentThread?.let {
            it.interrupt()
            currentThread = null
        }
    }

    protected fun getQueue(): LinkedBlockingQueue<T> {
        checkQueue()
        return queue
    }

    protected fun getCacheList(): MutableList<T> {
        // Returns the live list, so changes made here are what takeAll flushes.
        return cacheList
    }

    override fun offer(item: T) {
        //重启次数已超过上限时直接丢弃数据
        if (rebootCount > MAX_REBOOT_COUNT) {
            val lost = lostCount.get()
            // Reports on lost counts 1, 101, 201 and so on; this branch does not itself change
            // lostCount.
            if (lost % DEFAULT_LOST_THRESHOLD == 1)
                onErrorRecord("==> Queue,重试机制已达最大值,导致数据丢失,丢失总数已超过[$lost]")
            return
        }

        checkQueue()

        // Past 1000 counted losses items are no longer enqueued, but rebootCheck still runs.
        if (lostCount.get() < 1000) {
            innerOffer(item)
        }

        rebootCheck()
    }

    /**
     * 工作线程宕机检测
     * 当队列已经溢出时，需要对工作线程的状态进行检查进而决定是否响应重启
     */
    private fun rebootCheck() {

        if (isResumed && !isAlive()) {
            // 工作线程宕机
            if (lostCount.get() >= DEFAULT_LOST_THRESHOLD && rebootTimeOut()) {
                errorReboot()
            } else {
                lostCount.getAndAdd(1)
            }
        } else if (!isResumed) {
            lostCount.addAndGet(1)
        }
    }

    private fun rebootTimeOut(): Boolean {
        return System.currentTimeMillis() - lastRebootTime >= MAX_REBOOT_TIME_OUT
    }

    /**
     * 工作线程进入无响应状态后，尝试重启该线程
     */
    private fun errorReboot() {
        lastRebootTime = System.currentTimeMillis()
        // Pre-increment: attempts one to three reboot, the fourth only logs, and rebootCount 4
        // then makes offer drop items until take or takeAll resets it.
        if (++rebootCount <= MAX_REBOOT_COUNT) {
            "[Reboot-${javaClass.simpleName}]事件触发,${currentQueueStatus()}".apply {
                if (isPrintLog()) i(this)
                onErrorRecord(this)
            }
            reboot()

            // Cleared so the next take or takeAll registers its calling thread as the worker.
            currentThread = null
        } else {
            "[Reboot-${javaClass.simpleName}]超量事件触发,${currentQueueStatus()}".apply {
                if (isPrintLog()) i(this)
                onErrorRecord(this)
            }
        }
    }

    private fun onErrorRecord(msg: String) {
        // Recording runs on the executor, not on the producer's thread.
        ExecutorManager.instance.execute(ErrorRecordTask(msg))
    }

    open fun currentQueueStatus(): String {
        if (!this::queue.isInitialized) return ""
        return "当前队列数量[${queue.size}];reboot计数[$rebootCount];lostCount[${lostCount.get()}];lastReadTime[${lastReadTime}]"
    }

    private fun instanceCheck() {
        if (currentThread == null)
            currentThread = Thread.currentThread()
        // Any consumer call shows the worker is active, so the reboot budget is restored.
        rebootCount = 0
        checkQueue()
    }

    private fun checkQueue() {
        // Check and creation share readLock, so concurrent first callers create one queue.
        synchronized(readLock) {
            if (!this::queue.isInitialized)
                queue = LinkedBlockingQueue()
        }
    }

    /**
     * 当数据速度远远大于读取速度时,量化读取速度
     */
    private fun rateCheck() {
        queue.apply {
            val qSize = size
            val count = getQueueThresholdCount()
            val threshold = if (count <= 0) 1 else count
            // Integer division: with threshold 10, sizes up to 19 take the single-item path and 20
            // or more drain in bulk.
            if (qSize / threshold <= 1) {
                // Waits up to 10 s for one item, blocking the caller of takeAll.
                poll(10, TimeUnit.SECONDS)?.apply {
                    cacheList.add(this)
                }

            } else {
                qSize.let {
                    var index = 0
                    iterator().apply {
                        while (hasNext()) {
                            // index is pre-incremented against the starting size, so qSize - 1
                            // items move, for example 19 of 20, and return leaves rateCheck.
                            if (++index < it) {
                                cacheList.add(next())
                                remove()
                            } else {
                                return
                            }
                        }
                    }
                }
            }
        }
    }


    private fun thresholdCheck(force: Boolean): Boolean {
        // Flushes when cacheList reaches the threshold, the deadline has passed since the last
        // flush (60 s by default), a pause or resume set blockFlag, or the caller forces it.
        return (cacheList.size >= getQueueThresholdCount())
                || System.currentTimeMillis() - lastReadTime > getDeadLine()
                || blockFlag.get()
                || force
    }

}
