package com.brimevex.mall.smart;

/**
 * Whether the smart push records the page the user is on (on while search shows).
 */
public class SmartRecorder {
    private static final SmartRecorder INSTANCE = new SmartRecorder();
    private boolean enabled;

    public static SmartRecorder getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
