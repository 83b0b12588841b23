/*
 * A Runnable with a priority that ScheduleBlockingQueue uses to run higher values first.
 */
package com.github.galnobex.libs.basic.executor

interface PriorityTask : Runnable {
    val priority: Int
}
