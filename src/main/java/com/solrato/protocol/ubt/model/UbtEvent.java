/*
 * Tracking event value that callers can only read; the private constructor leaves the nested
 * Builder as the only way to create one. The Builder creates one instance on its first call, and
 * each setter writes straight into that instance. build returns the same object each time, so
 * setter calls made after build also change an event already handed out. Fields the Builder never
 * sets keep their defaults: eventLevel and eventCount stay 0, and timeKey stays "e_time". A
 * builder with no setter calls yields reportEnabled true and an empty host.
 */
package com.solrato.protocol.ubt.model;

public class UbtEvent {
    private String eventName;
    private long startTime;
    private long endTime;
    private int eventType;
    private int eventLevel;
    private int eventCount;
    private boolean reportEnabled = true;
    private String pageName;
    private String timeKey = "e_time";
    private String host = "";

    private UbtEvent() {
    }

    public String getEventName() {
        return eventName;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }


    public int getEventType() {
        return eventType;
    }

    public int getEventLevel() {
        return eventLevel;
    }

    public int getEventCount() {
        return eventCount;
    }

    public boolean isReportEnabled() {
        return reportEnabled;
    }

    public String getTimeKey() {
        return timeKey;
    }

    public String getPageName() {
        return pageName;
    }

    /** The report server; empty leaves it to the ubt_basic_url property. */
    public String getHost() {
        return host;
    }

    public static class Builder {
        private UbtEvent event;

        public Builder setReportEnabled(boolean enabled) {
            ensureEvent();
            event.reportEnabled = enabled;
            return this;
        }

        public Builder setEventType(int eventType) {
            ensureEvent();
            event.eventType = eventType;
            return this;
        }

        public Builder setEndTime(long endTime) {
            ensureEvent();
            event.endTime = endTime;
            return this;
        }

        public Builder setEventName(String eventName) {
            ensureEvent();
            event.eventName = eventName;
            return this;
        }

        public Builder setStartTime(long startTime) {
            ensureEvent();
            event.startTime = startTime;
            return this;
        }

        public Builder setPageName(String pageName) {
            ensureEvent();
            event.pageName = pageName;
            return this;
        }

        public Builder setHost(String host) {
            ensureEvent();
            // A null host is stored as "", so getHost never returns null.
            event.host = host == null ? "" : host;
            return this;
        }

        /**
         * Called by every setter and by build, so the first call of any kind creates the single
         * instance this Builder then shares.
         */
        private void ensureEvent() {
            if (event == null) {
                event = new UbtEvent();
            }
        }

        public UbtEvent build() {
            ensureEvent();
            return event;
        }
    }
}
