package com.sylelix.yodasdk.utils.thread;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

class CallerRunsNewThreadPolicy implements RejectedExecutionHandler {

    CallerRunsNewThreadPolicy() {}

    /**
     * Runs a rejected task on a newly started thread.
     *
     * @param r the runnable task requested to be executed
     * @param e the executor attempting to execute this task
     */
    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
        // Rejected tasks are never dropped; each gets its own thread outside the pool, so under
        // saturation the thread count has no bound.
        Thread t = new Thread(r);
        t.start();
    }
}
