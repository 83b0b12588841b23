package com.brimevex.mall.business.my.view;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The clock of the count-down views: every 100 ms, on one background thread, each registered
 * observer that is ready for the tick prepares its content; those then ready to refresh update
 * on the main thread. The clock runs only while observers are registered.
 */
public final class TicktockMsgCenter {

    public static final int TICK_IN_MILLI_SEC = 100;

    private static final Set<TicktockMsgObserver> observers = new CopyOnWriteArraySet<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static ScheduledExecutorService clock;

    private TicktockMsgCenter() {
    }

    public interface TicktockMsgObserver {
        /** Called on the clock's thread at each tick; true lets the observer work on this tick. */
        boolean isReadyToReceiveMsg();

        boolean isReadyToRefreshUI();

        /** Prepares the content off the main thread. */
        void doInBackGround();

        /** Shows the content, on the main thread. */
        void refreshUI();
    }

    public static synchronized void register(TicktockMsgObserver observer) {
        observers.add(observer);
        if (clock == null) {
            clock = Executors.newSingleThreadScheduledExecutor(runnable -> {
                java.lang.Thread thread = new java.lang.Thread(runnable, "ticktock");
                thread.setDaemon(true);
                return thread;
            });
            clock.scheduleAtFixedRate(TicktockMsgCenter::tick, TICK_IN_MILLI_SEC, TICK_IN_MILLI_SEC, TimeUnit.MILLISECONDS);
        }
    }

    public static synchronized void unRegister(TicktockMsgObserver observer) {
        observers.remove(observer);
        if (observers.isEmpty() && clock != null) {
            clock.shutdown();
            clock = null;
        }
    }

    private static void tick() {
        final List<TicktockMsgObserver> ready = new ArrayList<>();
        for (TicktockMsgObserver observer : observers) {
            if (observer.isReadyToReceiveMsg()) {
                observer.doInBackGround();
                ready.add(observer);
            }
        }
        if (ready.isEmpty()) {
            return;
        }
        mainHandler.post(() -> {
            for (TicktockMsgObserver observer : ready) {
                if (observer.isReadyToRefreshUI()) {
                    observer.refreshUI();
                }
            }
        });
    }
}
