package com.brimevex.mall.pool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small worker pool opened by a screen for its background jobs and closed when it leaves.
 */
public class ThreadPoolManager {
    private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();
    private ExecutorService executor;

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newFixedThreadPool(2);
        }
    }

    public synchronized void execute(Runnable job) {
        init();
        executor.execute(job);
    }

    public synchronized void release() {
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }
}
