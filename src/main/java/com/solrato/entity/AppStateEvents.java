package com.solrato.entity;

/**
 * Foreground and background of the app.
 */
public class AppStateEvents {

    public static class BackgroundEvent extends CommonEvents.AppBackgroundEvent {
    }

    public static class ForegroundEvent extends CommonEvents.AppForegroundEvent {
    }
}
