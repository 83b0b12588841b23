/*
 * Wraps a Consumer2 in a DelegatingConsumer that reports the wrapped consumer's consumed percent.
 * It passes expand-state changes on to that consumer and to every listener that is a
 * ConsumerObserver. The factory can attach extra listeners at creation.
 */
package com.brimevex.mall.frgt.adapter;

import android.support.annotation.NonNull;

import com.brimevex.mall.store.constants.ConsumeListener;
import com.brimevex.mall.store.constants.Consumer2;
import com.brimevex.mall.store.constants.ConsumerObserver;
import com.brimevex.mall.store.constants.DelegatingConsumer;

import java.util.Arrays;

public class GroupConsumer extends DelegatingConsumer {


    public GroupConsumer(@NonNull Consumer2 consumer) {
        super(consumer);
    }

    public static GroupConsumer create(@NonNull Consumer2 consumer, ConsumeListener... moreListeners) {
        GroupConsumer impl = new GroupConsumer(consumer);
        // Listeners are set only when at least one was passed, so a null or empty varargs array
        // leaves the inherited listener list untouched.
        if (moreListeners != null && moreListeners.length > 0)
            impl.setListeners(Arrays.asList(moreListeners));
        return impl;
    }

    @Override
    public float getConsumedPercent() {
        return consumer.getConsumedPercent();
    }

    @Override
    public void onExpandChanged(int newState, boolean isExpanded) {
        super.onExpandChanged(newState, isExpanded);
        // The wrapped consumer is told first, then each observing listener in list order;
        // listeners that are not ConsumerObserver instances are skipped.
        if (consumer instanceof ConsumerObserver) {
            ((ConsumerObserver) consumer).onStatusChanged(newState, isExpanded);
        }
        if (listeners == null) return;
        for (ConsumeListener listener : listeners) {
            if (!(listener instanceof ConsumerObserver)) continue;
            ((ConsumerObserver) listener).onStatusChanged(newState, isExpanded);
        }
    }


}
