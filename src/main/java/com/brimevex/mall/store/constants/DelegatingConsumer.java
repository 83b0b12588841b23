/*
 * Wraps another Consumer2, forwarding consume and the expand status to it and telling registered
 * ConsumeListeners about each consume. getConsumedPercent is left to subclasses.
 */
package com.brimevex.mall.store.constants;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public abstract class DelegatingConsumer implements Consumer2 {
    protected final Consumer2 consumer;
    protected List<ConsumeListener> listeners;

    public DelegatingConsumer(@NonNull Consumer2 consumer) {
        this.consumer = consumer;
    }

    @Override
    public int consume(int deltaY) {
        // Read before consuming, so listeners get the percentage as it stood before this delta.
        // They are also passed the requested deltaY, not the consumed amount that is returned.
        float preConsumePercent = consumer.getConsumedPercent();
        int delta = consumer.consume(deltaY);
        notifyConsumed(deltaY, preConsumePercent);
        return delta;
    }

    @Override
    public int getExpendStatus() {
        return consumer.getExpendStatus();
    }

    public void onExpandChanged(@EConsumerStatus int status, boolean isExpand) {
        //do nothing
    }

    protected void notifyConsumed(int delta, float percent) {
        if (listeners != null && !listeners.isEmpty()) {
            for (ConsumeListener l : listeners) {
                l.onConsumed(delta, percent);
            }
        }
    }

    /**
     * Appends rather than replaces, so calling this twice keeps both sets of listeners.
     */
    public void setListeners(List<ConsumeListener> listeners) {
        ensureListeners();
        if (listeners != null && !listeners.isEmpty()) {
            this.listeners.addAll(listeners);
        }
    }

    private void ensureListeners() {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
    }
}
