/*
 * Static entry points to the process-wide default EventBus, so every caller shares one bus. Null
 * subscribers are skipped.
 */
package com.brimevex.mall.helper;

import org.greenrobot.eventbus.EventBus;

/**
 * Register/unregister/post on the default EventBus; a second register or a stray unregister is ignored.
 */
public class EventBusHelper {

    /**
     * isRegistered is checked first because EventBus throws when the same object registers twice.
     */
    public static void register(Object subscriber) {
        if (subscriber != null && !EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (subscriber != null && EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * Same as post: both names send the event to the default bus.
     */
    public static void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }
}
