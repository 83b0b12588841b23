package com.sylelix.yodasdk.utils.thread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's background pool: up to four threads, a bounded queue, and rejected tasks run on a
 * thread of their own.
 */
public class TaskPool {
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 4, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(64), new NamedThreadFactory("task"), new CallerRunsNewThreadPolicy());
}
