/*
 * Worker loop that repeatedly drains the consumer registered as CONSUMER_EVENT. It saves messages
 * flagged by isReportV2 to the event database and passes those flagged by isReportV3 to
 * EventReporter, so a message with both flags is both saved and reported. The consumer is looked
 * up lazily and cached. A null lookup or an interrupt ends the loop, while runtime exceptions are
 * printed and the loop continues.
 */
package com.solrato.core.ubt.queue

import com.github.galnobex.libs.basic.queue.Consumer2 as QueueConsumer
import com.github.galnobex.libs.basic.queue.Task
import com.github.galnobex.libs.utils.log.d
import com.github.galnobex.libs.utils.log.w
import com.solrato.core.ubt.db.UBTEventDBManager as EventDbManager
import com.solrato.core.ubt.impl.ReportOptionsManager
import com.solrato.core.ubt.model.AMessageVo
import com.solrato.core.ubt.service.consumer.EventReporter
import com.solrato.core.ubt.service.queue.QueueScheduler
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 埋点服务数据处理队列
 */
class EventWorker : Task {

    private var running = AtomicBoolean(true)

    private var consumer: QueueConsumer<AMessageVo>? = null

    override fun run() {
        while (running.get()) {
            if (consumer == null) {
                consumer = QueueScheduler.resume().getConsumer("CONSUMER_EVENT")
            }
            try {
                if (consumer != null) {
                    consumer!!.takeAll()?.let { datas ->
                        persistAndReport(datas)
                    }
                } else {
                    w("==> 队列异常，无法从调度者当中获取到具体的消费队列")
                    running.set(false)
                }

                // A 1 ms pause between drains keeps the loop from spinning without yielding.
                Thread.sleep(1L)
            } catch (e: InterruptedException) {
                // An interrupt is logged and stops the loop.
                e.printStackTrace()
                running.set(false)
                // Restores the interrupt status cleared by the catch, so the caller can still see
                // it.
                Thread.currentThread().interrupt()
            } catch (e: RuntimeException) {
                e.printStackTrace()
            }
        }
    }

    /**持久化并回调给业务*/
    private fun persistAndReport(datas: List<AMessageVo>) {
        if (datas.isEmpty()) return
        val `in` = System.nanoTime()
        val m = System.currentTimeMillis()
        if (datas.isNotEmpty()) {
            datas
                .filter { it?.isReportV2() == true }
                .let {
                    EventDbManager.getInstanceLazy().saveAll(it)
                }
            datas.forEach {
                if (it?.isReportV3() == true) {
                    EventReporter.report(false, it)
                }
            }
        }
        if (ReportOptionsManager.getReportInterval().isEnabled) {
            // N is the elapsed nanoseconds and M the elapsed milliseconds for this batch.
            d("==> " + "Fast消费入库耗时" + "[N:" + (System.nanoTime() - `in`) + ",M:" + (System.currentTimeMillis() - m) + "]" + ",size:" + datas.size)
        }
    }
}
