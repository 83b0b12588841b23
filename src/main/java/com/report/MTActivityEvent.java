package com.report;

/**
 * Custom page lifecycle events; DEFAULT is the resting value between two events.
 */
public enum MTActivityEvent {
    DEFAULT, STOP, BACK, DESTROY_FROM_BACK
}
