/*
 * Owns two message consumers, an event queue and a counter queue, and hands them out by tag. The
 * first resume creates them, and later calls only resume them. pause touches only the consumers
 * already created. Until resume has run once, getConsumer yields null, so offers made earlier are
 * lost.
 */
package com.solrato.core.ubt.service.queue

import com.github.galnobex.libs.basic.queue.Consumer2
import com.solrato.core.ubt.model.AMessageVo
import com.solrato.core.ubt.queue.EventQueue
import com.solrato.core.ubt.queue.MessageCounterQueue

class QueueScheduler {
    companion object {
        const val CONSUMER_EVENT = "CONSUMER_EVENT"
        const val CONSUMER_ERROR = "CONSUMER_ERROR"
        @JvmStatic
        val instance: QueueScheduler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            QueueScheduler()
        }

        /**
         * Static shortcut that resumes the shared instance and returns it.
         */
        fun resume() = instance.apply { resume() }
    }

    private lateinit var enterConsumer: EventQueue
    private lateinit var errorConsumer: MessageCounterQueue


    /**
     * On the first call each consumer is built and started with restart; later calls only resume
     * the existing ones.
     */
    fun resume() {
        if (this::enterConsumer.isInitialized) {
            enterConsumer.resume()
        } else {
            enterConsumer = EventQueue().apply {
                restart()
            }
        }

        if (this::errorConsumer.isInitialized) {
            errorConsumer.resume()
        } else {
            errorConsumer = MessageCounterQueue().apply {
                restart()
            }
        }
    }

    fun pause() {
        if (this::enterConsumer.isInitialized) {
            enterConsumer.pause()
        }
        if (this::errorConsumer.isInitialized) {
            errorConsumer.pause()
        }
    }

    /**
     * A tag other than the two constants, or a consumer not yet created, gives null.
     */
    fun getConsumer(tag: String): Consumer2<AMessageVo>? {
        return when (tag) {
            CONSUMER_EVENT -> {
                if (this::enterConsumer.isInitialized) {
                    enterConsumer
                } else {
                    null
                }
            }

            CONSUMER_ERROR -> {
                if (this::errorConsumer.isInitialized) {
                    errorConsumer
                } else {
                    null
                }
            }

            else -> null
        }
    }
}
