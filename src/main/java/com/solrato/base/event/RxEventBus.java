package com.solrato.base.event;

import com.solrato.base.rx.RxBus;

/**
 * Another name of {@link RxBus}: both reach the same bus.
 */
public class RxEventBus {

    public static RxBus getInstance() {
        return RxBus.getInstance();
    }
}
