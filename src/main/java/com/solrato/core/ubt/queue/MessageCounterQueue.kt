/*
 * Counts messages as they are offered, then stores every message in the queue. A BusinessMessageVo
 * increments the dirty or miss counter. An ErrorMessageVo with code -100 to -105 lands in slots 0
 * to 5 of errorCounts, and anything else goes to slot 6. toStatsJson renders the counters, and
 * restarting launches an ErrorWorker.
 */
package com.solrato.core.ubt.queue

import com.github.galnobex.libs.basic.executor.ExecutorManager
import com.github.galnobex.libs.basic.queue.RateConsumerQueue
import com.github.galnobex.libs.utils.log.w
import com.solrato.core.ubt.model.AMessageVo
import com.solrato.core.ubt.model.BusinessMessageVo
import com.solrato.core.ubt.model.ErrorMessageVo

/**
 * 统计当前队列数据的信息和吞吐
 */
class MessageCounterQueue : RateConsumerQueue<AMessageVo>() {
    /**丢失数量*/
    private var missCount = 0

    /**失效数据*/
    private var dirtyCount = 0

    /**错误数量，下标0至5依次对应错误Code -100至-105，下标6为其他错误*/
    private var errorCounts = arrayOf(0, 0, 0, 0, 0, 0, 0)

    /**统计并捕获异常*/
    override fun innerOffer(item: AMessageVo) {
        // A failure while counting is printed and does not stop the message from being queued.
        try {
            when (item) {
                is BusinessMessageVo -> {
                    if (item.isDirty) {
                        dirtyCount++
                    } else {
                        missCount++
                    }
                }
                is ErrorMessageVo -> {
                    when (item.code) {
                        -100 -> errorCounts[0]++
                        -101 -> errorCounts[1]++
                        -102 -> errorCounts[2]++
                        -103 -> errorCounts[3]++
                        -104 -> errorCounts[4]++
                        -105 -> errorCounts[5]++
                        else -> errorCounts[6]++
                    }
                }
                else -> {
                    errorCounts[6]++
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A rejected offer logs the thread id and the message JSON, and increments slot 5.
        if (!getQueue().offer(item)) {
            val thread = Thread.currentThread()
            w("==> 数据插入失败 当前线程" + thread.id + " \n " + item.jsonStr)
            errorCounts[5]++
        }
    }

    /**重启*/
    fun restart() {
        reboot()
    }

    /**重启错误消费*/
    override fun reboot() {
        ExecutorManager.instance.executeAlive(ErrorWorker())
    }

    /**Json字符串记录*/
    fun toStatsJson(): String {
        // With miss 4, dirty 1 and counts 0,2,0,0,0,1,3, the result is
        // {"miss":4,"dirty":1,"error":"0,2,0,0,0,1,3"}, with the error list as one quoted string.
        val builder = StringBuilder()
        val str = errorCounts.map {
            if (builder.isNotEmpty()) builder.append(",")
            builder.append(it)
        }
        return "{\"miss\":$missCount,\"dirty\":$dirtyCount,\"error\":\"$builder\"}"
    }
}
