package com.brimevex.mall.utils.scheduler;

import java.util.concurrent.Executors;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * An Rx scheduler on its own pool of the given number of threads.
 */
public class SchedulerFactory {
    private final int threads;

    public SchedulerFactory(int threads) {
        this.threads = threads;
    }

    public Scheduler create() {
        return Schedulers.from(Executors.newFixedThreadPool(threads));
    }
}
