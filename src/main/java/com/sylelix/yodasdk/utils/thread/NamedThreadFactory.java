/*
 * Gives executor threads readable names built from a shared pool number and a per-factory thread
 * count.
 */
package com.sylelix.yodasdk.utils.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
    private static final AtomicInteger poolCount = new AtomicInteger(10);
    private final String namePrefix;
    private final AtomicInteger threadCount = new AtomicInteger(3);

    public NamedThreadFactory(String threadName) {
        // The first factory, made with "io", gets prefix "innosdk10-thread-io". Its threads are
        // named "innosdk10-thread-io3", then "innosdk10-thread-io4", with no separator before the
        // count.
        namePrefix = "innosdk" + poolCount.getAndIncrement() + "-thread-" + threadName;
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, namePrefix + threadCount.getAndIncrement());
    }
}
