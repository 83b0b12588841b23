/*
 * Routes tracking messages offered to this queue. Dirty or unknown messages go to the
 * CONSUMER_ERROR consumer, and EventMessageVo goes to EntryRegistry. Instant BusinessMessageVo
 * runs right away on the executor, while other BusinessMessageVo waits in the queue. Restarting
 * launches an EventWorker through executeAlive.
 */
package com.solrato.core.ubt.queue

import com.github.galnobex.libs.basic.executor.ExecutorManager
import com.github.galnobex.libs.basic.queue.RateConsumerQueue
import com.github.galnobex.libs.utils.log.w
import com.solrato.core.ubt.model.AMessageVo
import com.solrato.core.ubt.model.BusinessMessageVo
import com.solrato.core.ubt.model.EventMessageVo
import com.solrato.core.ubt.service.consumer.EventConsumeTask
import com.solrato.core.ubt.service.queue.QueueScheduler
import com.solrato.middle.callback.EntryRegistry
import java.util.concurrent.TimeUnit

/**
 * 埋点事件队列
 */
class EventQueue : RateConsumerQueue<AMessageVo>() {
    /**脏数据及无法入队的数据回落到错误队列*/
    override fun innerOffer(item: AMessageVo) {
        if (item.isDirty) {
            fallbackToErrorQueue(item)
            return
        }
        when (item) {
            is EventMessageVo -> {
                EntryRegistry.getInstance().dispatch(item)
            }
            is BusinessMessageVo -> {
                // Instant items bypass the queue; non-instant ones wait at most 10 ms for space
                // and fall back to the error consumer if the offer times out.
                if (item.isInstant) {
                    ExecutorManager.instance.execute(
                        EventConsumeTask(
                            item
                        )
                    )
                } else if (!getQueue().offer(item, 10, TimeUnit.MILLISECONDS)) {
                    fallbackToErrorQueue(item)
                }
            }
            else -> {
                fallbackToErrorQueue(item)
            }
        }
    }

    /**重启*/
    fun restart() {
        reboot()
    }

    /**重启埋点消费*/
    override fun reboot() {
        ExecutorManager.instance.executeAlive(EventWorker())
    }

    override fun getQueueThresholdCount(): Int {
        return 1
    }

    override fun pause() {
        super.pause()
        // Logs how many items are still in the queue and in the cache list at the moment of
        // pausing.
        w("==> event queue may lost queue-count:" + getQueue().size + ",true-count:" + getCacheList().size)
    }

    /**回落到错误队列进行消费*/
    private fun fallbackToErrorQueue(vo: AMessageVo) {
        // If the scheduler has no CONSUMER_ERROR consumer, the safe call drops the message without
        // logging.
        QueueScheduler
            .resume()
            .getConsumer("CONSUMER_ERROR")
            ?.offer(vo)
    }
}
