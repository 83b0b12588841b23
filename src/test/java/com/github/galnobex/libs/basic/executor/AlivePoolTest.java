package com.github.galnobex.libs.basic.executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AlivePoolTest {

    /**
     * Alive tasks never end: each one gets a thread of its own, also when several threads hand theirs
     * in at once (the tracker's workers and the cart's price queue start from different threads).
     */
    @Test
    public void everyAliveTaskStartsAtOnce() throws Exception {
        AlivePool pool = new AlivePool();
        CountDownLatch go = new CountDownLatch(1);
        CountDownLatch started = new CountDownLatch(12);
        CountDownLatch finish = new CountDownLatch(1);
        Runnable alive = () -> {
            started.countDown();
            try {
                finish.await();
            } catch (InterruptedException ignored) {
            }
        };
        for (int i = 0; i < 12; i++) {
            new Thread(() -> {
                try {
                    go.await();
                } catch (InterruptedException ignored) {
                }
                pool.execute(alive);
            }).start();
        }
        go.countDown();
        boolean all = started.await(5, TimeUnit.SECONDS);
        finish.countDown();
        assertTrue(all);
    }

    /** Tasks handed in one after another, each once the one before has ended, reuse the pool's idle threads. */
    @Test
    public void tasksAfterEndedOnesReuseTheIdleThreads() throws Exception {
        AlivePool pool = new AlivePool();
        Set<Thread> threads = ConcurrentHashMap.newKeySet();
        for (int i = 0; i < 10; i++) {
            CountDownLatch ended = new CountDownLatch(1);
            pool.execute(() -> {
                threads.add(Thread.currentThread());
                ended.countDown();
            });
            assertTrue(ended.await(5, TimeUnit.SECONDS));
        }
        assertTrue(threads.toString(), threads.size() <= 4);
    }
}
