/*
 * A task queue that reorders pending tasks by priority, highest first, when take finds more than
 * two queued. Offering a PriorityTask sets needSort. A sort drains the queue, sorts the tasks,
 * adds them back and clears needSort. Tasks that are not PriorityTask count as priority 0.
 */
package com.github.galnobex.libs.basic.executor

import com.github.galnobex.libs.utils.log.i
import java.util.concurrent.LinkedBlockingQueue

class ScheduleBlockingQueue : LinkedBlockingQueue<Runnable>() {
    override val size: Int get() = super.size

    override fun contains(element: Runnable?): Boolean = super.contains(element)

    override fun remove(element: Runnable?): Boolean = super.remove(element)

    override fun offer(e: Runnable?): Boolean {
        if (e == null) {
            return false
        } else if (e is PriorityTask && !needSort) {
            needSort = true
        }
        return super.offer(e)
    }

    override fun take(): Runnable {
        val task: Runnable
        // With two or fewer queued, tasks come out in plain FIFO order.
        if (size <= 2) {
            task = super.take()
        } else {
            tryToSortList()
            task = super.take()
        }
        return task
    }

    /**
     * Starts true, so the first take with more than two tasks queued sorts even if no PriorityTask
     * was offered.
     */
    private var needSort = true
    private fun tryToSortList() {
        if (needSort) {
            tryToSortQueue()
        } else {
            // When no PriorityTask has arrived since the last sort, the queue contents are only
            // logged.
            i("==> queue 命中非正常排序[" + toList().toString() + "]")
        }
    }

    private fun tryToSortQueue() {
        val src = mutableListOf<Runnable>()
        synchronized(this) {
            drainTo(src)
        }
        val tmpList = src
        val start = System.nanoTime()
        val startTime = System.currentTimeMillis()
        sort(tmpList)
        i("" + tmpList + "],duration:[" + (System.nanoTime() - start) + "," + (System.currentTimeMillis() - startTime) + "]");
        // The sorted tasks go back in at the tail in their new order.
        addAll(tmpList)
        needSort = false
    }

    private fun checkHighValue(task: Runnable): Boolean {
        return task is PriorityTask && task.priority == 10
    }

    private fun sort(src: MutableList<Runnable>) {
        if (src.size > 1) {
            src.sortWith(PriorityComparator())
        }
    }

    // 按优先级降序排列
    class PriorityComparator<T> : Comparator<T> {
        /**
         * o2's priority is compared against o1's to give descending order; for priorities 1 and 5,
         * compare(p1, p5) is compareValues(5, 1), which is positive, so 5 sorts first. sortWith is
         * stable, so equal priorities keep their queue order.
         */
        override fun compare(o1: T, o2: T): Int {
            val v1: Int
            val v2: Int
            if (o2 is PriorityTask) {
                v1 = o2.priority
            } else {
                v1 = 0
            }
            if (o1 is PriorityTask) {
                v2 = o1.priority
            } else {
                v2 = 0
            }
            return compareValues(v1, v2)
        }

    }
}
