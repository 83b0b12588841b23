package com.solrato.entity;

/**
 * App-wide EventBus events. Posting a subclass (see {@link AppStateEvents}, {@link EntityGroups})
 * reaches the subscribers of these types too.
 */
public class CommonEvents {

    /** The app went to the background. */
    public static class AppBackgroundEvent {
    }

    /** The app came to the foreground. */
    public static class AppForegroundEvent {
    }

    /** The app's home screen was destroyed. */
    public static class AppDiedEvent {
    }

    /** The server switch config was (re)loaded. */
    public static class ConfigChangedEvent {
    }

    /** The user opened notifications from a prompt. */
    public static class OpenNotifyEvent {
    }

    /** The user's funds or wallet changed. */
    public static class FundRefreshEvent {
    }

    /** Cart prices need recalculating. */
    public static class ReCalculatePriceEvent {
    }

    /** The cart needs reloading. */
    public static class RefreshCartEvent {
    }
}
