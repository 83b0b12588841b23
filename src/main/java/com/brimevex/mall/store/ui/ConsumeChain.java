/*
 * Wraps one Consumer2 as a DelegatingConsumer with optional listeners and an optional tab
 * observer. Before each distance is delegated, the chain checks whether the wrapped consumer has
 * shrunk. If it has, the tab observer is told to shrink on upward scroll or expand on downward
 * scroll. The consumed percent reported here is fixed at 0.
 */
package com.brimevex.mall.store.ui;

import android.support.annotation.NonNull;

import com.brimevex.mall.store.constants.ConsumeListener;
import com.brimevex.mall.store.constants.Consumer2;
import com.brimevex.mall.store.constants.ConsumerObserver;
import com.brimevex.mall.store.constants.DelegatingConsumer;
import com.brimevex.mall.store.constants.EConsumerStatus;

import java.util.Arrays;

public class ConsumeChain extends DelegatingConsumer {

    private ConsumerObserver tabConsumer;

    public ConsumeChain(@NonNull Consumer2 consumer) {
        super(consumer);
    }

    public static ConsumeChain create(@NonNull Consumer2 consumer, ConsumeListener... listeners) {
        ConsumeChain chain = new ConsumeChain(consumer);
        // A null or empty listener array leaves the chain's listeners unset.
        if (listeners != null && listeners.length > 0) {
            chain.setListeners(Arrays.asList(listeners));
        }
        return chain;
    }

    public ConsumeChain setTabConsumer(ConsumerObserver tabConsumer) {
        this.tabConsumer = tabConsumer;
        return this;
    }

    @Override
    public int consume(int distance) {
        if (tabConsumer == null) {
            return super.consume(distance);
        }

        // The tab is only touched while the wrapped consumer reports SHRINK. A negative distance
        // counts as up, and zero falls into the expand branch. The status checks stop onShrink or
        // onExpand from being sent again when the tab is already in that state.
        boolean isClose = consumer.getExpendStatus() == EConsumerStatus.SHRINK;
        boolean isUp = distance < 0;
        int tabExpend = tabConsumer.getExpendStatus();
        if (isClose) {
            if (isUp) {
                if (tabExpend != EConsumerStatus.SHRINK) {
                    tabConsumer.onShrink();
                }
            } else {
                if (tabExpend != EConsumerStatus.EXPAND) {
                    tabConsumer.onExpand();
                }
            }
        }

        return super.consume(distance);
    }

    @Override
    public float getConsumedPercent() {
        return 0;
    }
}
