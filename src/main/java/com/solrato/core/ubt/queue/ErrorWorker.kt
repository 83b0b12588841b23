/*
 * Background loop that drains the consumer registered as CONSUMER_ERROR every ten seconds and
 * saves the BusinessMessageVo items in each batch to the event database. The consumer is looked up
 * lazily from QueueScheduler and cached. If the lookup returns null, or the thread is interrupted,
 * the running flag is cleared and the loop ends. Other message types in a batch are discarded.
 */
package com.solrato.core.ubt.queue

import com.github.galnobex.libs.basic.warn.ErrorReport as ErrorReporter
import com.github.galnobex.libs.basic.queue.Consumer2 as QueueConsumer
import com.github.galnobex.libs.basic.queue.Task
import com.github.galnobex.libs.utils.log.RDLogger
import com.github.galnobex.libs.utils.log.i
import com.github.galnobex.libs.utils.log.w
import com.solrato.core.ubt.db.UBTEventDBManager as EventDbManager
import com.solrato.core.ubt.model.AMessageVo
import com.solrato.core.ubt.model.BusinessMessageVo
import com.solrato.core.ubt.service.queue.QueueScheduler
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 异常数据队列处理
 */
class ErrorWorker : Task, RDLogger {

    private var running = AtomicBoolean(true)

    private var consumer: QueueConsumer<AMessageVo>? = null

    override fun run() {
        i("==> Error Worker Start!!")
        while (running.get()) {
            try {
                // Looked up only until a lookup succeeds; later passes reuse the cached consumer.
                if (consumer == null) {
                    consumer = QueueScheduler.resume().getConsumer("CONSUMER_ERROR")
                }
                if (consumer != null) {
                    consumer!!.takeAll()?.let { datas ->
                        persistBusinessMessages(datas)
                    }
                } else {
                    w("==> 队列异常，无法从调度者当中获取到具体的消费队列")
                    running.set(false)
                }

                // Sleeps even after a null batch, so batches are taken at most once per 10000 ms.
                Thread.sleep(10000L)
            } catch (e: InterruptedException) {
                e.printStackTrace()
                running.set(false)
            }
        }
    }

    /**处理异常数据*/
    private fun persistBusinessMessages(datas: List<AMessageVo>) {
        // Failures while saving are printed, sent to ErrorReporter and swallowed, so the loop
        // keeps running.
        try {
            if (datas.isNotEmpty()) {
                datas
                    .filterIsInstance<BusinessMessageVo>()
                    .let {
                        EventDbManager.getInstanceLazy().saveAll(it)
                    }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ErrorReporter.instance.report(e)
        }
    }
}
