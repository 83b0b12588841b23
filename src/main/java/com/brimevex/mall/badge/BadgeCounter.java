/*
 * Keeps one process-wide badge count and turns it into badge text. addCount and setCount change
 * the count, and each posts a CountChangedEvent with the new total on the default EventBus so
 * subscribers can refresh.
 */
package com.brimevex.mall.badge;

import org.greenrobot.eventbus.EventBus;

public class BadgeCounter {
    public int count = 0;

    private BadgeCounter() {
    }

    public static BadgeCounter getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final BadgeCounter instance = new BadgeCounter();
    }

    /**
     * Caps the text shown: 0 or less gives an empty string, 42 gives "42", and 100 gives "99+".
     */
    public String getDisplayText() {
        if (count <= 0)
            return "";

        if (count > 99)
            return "99+";
        else return count + "";
    }

    public void addCount(int count) {
        this.count += count;
        EventBus.getDefault().post(new CountChangedEvent(this.count));
    }

    public void setCount(int count) {
        this.count = count;
        EventBus.getDefault().post(new CountChangedEvent(count));
    }

    public static class CountChangedEvent {
        public int count;

        public CountChangedEvent(int count) {
            this.count = count;
        }
    }
}
