package com.garrilio;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/**
 * Index that lets EventBus register the listed classes without scanning their methods by
 * reflection. Each entry pairs a method name with the one event type it takes. Both must match a
 * method declared on that class, or resolving the entry fails when the class registers.
 */
public class GarriLioMain implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber class. It is written only in the static initializer, so it
     * never changes once the class is initialised and reads need no locking.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

    }

    /**
     * A second entry for the same class replaces the first, so each class may appear only once in
     * this map.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * Returns null for any class not listed, including subclasses of listed classes. EventBus then
     * asks its other indexes or falls back to reflection for that class.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
