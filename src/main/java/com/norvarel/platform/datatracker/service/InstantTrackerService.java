/*
 * Sends tracking events as soon as they arrive through the base class's post. When queueing is
 * enabled, each track call appends to pendingEvents under that list's lock and calls
 * flushPendingEvents. The posting flag lets only one batch of at most getBatchEventCount events be
 * in flight, and the result callbacks reset it and flush the next batch. A failed batch is passed
 * to the downstream service. The persist overrides report success without storing anything, and
 * loadEvents returns null.
 */
package com.norvarel.platform.datatracker.service;

import android.content.Context;

import com.norvarel.platform.datatracker.TrackEvent;
import com.norvarel.platform.datatracker.TrackerController;
import com.norvarel.platform.datatracker.TrackerService;
import com.norvarel.platform.datatracker.utils.TrackerLog;
import com.norvarel.platform.datatracker.utils.TrackerUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Tracker service that posts events right away. When queueing is enabled, events that arrive while a post
 * is running wait in a queue and are sent in batches after the running post has finished.
 */
public class InstantTrackerService extends AbstractTrackerService<TrackEvent> {
    private static final String TAG = "h";

    /**
     * Names worker threads dataTracker_instant_1, dataTracker_instant_2 and so on; the counter is
     * static, so all instances share it.
     */
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger threadCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "dataTracker_instant_" + threadCount.getAndIncrement());
            return thread;
        }
    };
    /**
     * True from taking a batch until finishPosting; compareAndSet makes taking the flag atomic
     * across threads.
     */
    private AtomicBoolean posting = new AtomicBoolean(false);
    private ExecutorService executor;
    /**
     * Guarded by synchronizing on the list itself; holds queued events in arrival order.
     */
    private final List<TrackEvent> pendingEvents = new LinkedList<>();

    public InstantTrackerService(Context context) {
        super(context, null, null);
        executor = Executors.newSingleThreadExecutor(THREAD_FACTORY);
    }

    @Override
    protected String getServerUrl() {
        return TrackerUtils.getProvider().getServerUrl();
    }

    @Override
    protected HashMap<String, String> buildCommonParams(String appId, String userId) {
        return TrackerUtils.buildCommonParams(appId, userId);
    }

    @Override
    protected HashMap<String, String> buildCommonParams(String platform, String prefix, boolean isTrack) {
        return TrackerUtils.buildCommonParams(platform, prefix, isTrack);
    }

    @Override
    protected ExecutorService getExecutor() {
        // Recreated on demand if the field is ever null; a single thread runs its tasks one at a
        // time.
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor(THREAD_FACTORY);
        }
        return executor;
    }

    @Override
    public void track(Map<String, Object> eventParams) {
        TrackEvent event = TrackEvent.make(eventParams);
        // Queueing is checked on every call, so once it is switched off new events go straight to
        // post, while queued ones wait because flushPendingEvents returns early.
        if (TrackerController.isQueueEnabled()) {
            synchronized (pendingEvents) {
                pendingEvents.add(event);
            }
            flushPendingEvents();
        } else {
            post(event);
        }
    }

    @Override
    public void track(TrackEvent event) {
        if (TrackerController.isQueueEnabled()) {
            synchronized (pendingEvents) {
                pendingEvents.add(event);
            }
            flushPendingEvents();
        } else {
            post(event);
        }
    }

    @Override
    public void track(List<TrackEvent> events) {
        if (TrackerController.isQueueEnabled()) {
            synchronized (pendingEvents) {
                pendingEvents.addAll(events);
            }
            flushPendingEvents();
        } else {
            post(events);
        }
    }

    @Override
    protected List<TrackEvent> loadEvents(int batchCount) {
        return null;
    }

    @Override
    protected boolean persist(TrackEvent event) {
        return true;
    }

    @Override
    protected boolean persist(List<TrackEvent> events) {
        return true;
    }

    @Override
    protected int getBatchEventCount() {
        // Upper bound on the events one flush takes from the head of the queue.
        return 20;
    }

    @Override
    protected int getMaxEventCount() {
        return 1;
    }

    @Override
    protected long getPeriodSeconds() {
        return 0;
    }

    @Override
    protected boolean isInstant() {
        return true;
    }

    private void flushPendingEvents() {
        if (!TrackerController.isQueueEnabled()) {
            return;
        }
        // Losing the race means a batch is in flight; the new events stay queued and the post
        // callbacks flush them.
        if (posting.compareAndSet(false, true)) {
            List<TrackEvent> eventList = null;
            synchronized (pendingEvents) {
                if (pendingEvents.isEmpty()) {
                    finishPosting();
                    return;
                }
                // Capped at the queue size: with 45 pending, successive flushes take 20, 20 and
                // then 5.
                int batchCount = getBatchEventCount();
                int pendingCount = pendingEvents.size();
                if (batchCount > pendingCount) {
                    batchCount = pendingCount;
                }
                List<TrackEvent> eventTaskList = new LinkedList<>();
                for (int i = 0; i < batchCount; i++) {
                    TrackEvent eventTask = pendingEvents.get(i);
                    if (null != eventTask) {
                        eventTaskList.add(eventTask);
                    }
                }

                // If every taken entry was null, the flag is released and nothing is sent.
                if (eventTaskList.isEmpty()) {
                    finishPosting();
                    return;
                }

                eventList = new LinkedList<>(eventTaskList);
                // The taken events leave the queue before the lock is released, so a flush on
                // another thread cannot pick them up.
                pendingEvents.removeAll(eventTaskList);
            }

            if (eventList.isEmpty()) {
                return;
            }

            // Posted outside the lock so other threads can keep queueing in the meantime.
            post(eventList);
        } else {
            TrackerLog.log(TAG, "InstantTrackerService: try to post instant tracker data when app is posting and delay next request!!!");
        }
    }

    @Override
    protected TrackEvent createEvent(Map<String, Object> eventParams) {
        return TrackEvent.make(eventParams);
    }

    @Override
    public void onPostSuccess(List<TrackEvent> events) {
        super.onPostSuccess(events);
        // The flag must be reset before flushing, or the flush would find posting still true and
        // stop.
        finishPosting();
        flushPendingEvents();
    }

    @Override
    public void onPostFailure(List<TrackEvent> events, Throwable error) {
        super.onPostFailure(events, error);
        // The flag is reset even when nothing is forwarded; in that case no flush follows here,
        // and queued events wait for the next track call.
        finishPosting();
        if (null == events || events.isEmpty()) {
            return;
        }
        // hand the failed events over to the downstream service
        TrackerService underlingTarget = getDownstream();
        if (null == underlingTarget) {
            return;
        }
        // With TrackerServiceManager's wiring the failed batch goes to the FileTrackerService,
        // which was built with this service.
        underlingTarget.track(events);
        flushPendingEvents();
    }

    @Override
    protected void finishPosting() {
        super.finishPosting();
        posting.set(false);
    }
}
