package com.brimevex.mall.frgt.switcher;

/** A ConsumerDelegate that also follows the list's scroll offset (pixels from its top). */
public interface ScrollConsumerDelegate extends ConsumerDelegate {

    default void onScrollOffsetChanged(int offset) {
    }
}
