/*
 * Contract for queues that accept items, hand them back in batches and can reboot.
 */
package com.github.galnobex.libs.basic.queue

interface Consumer2<T : Any> {
    fun offer(item: T)
    fun takeAll(force: Boolean=false): List<T>?
    fun reboot()
    fun isPrintLog():Boolean=true
}
