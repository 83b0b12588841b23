/*
 * Holds one process-wide flag in an eagerly built singleton; start() sets it and nothing shown
 * ever clears it.
 */
package com.brimevex.mall.smart;

/**
 * Process-wide switch of the smart push pages.
 */
public class SmartManager {
    private static final SmartManager INSTANCE = new SmartManager();
    private boolean started;

    public static SmartManager getInstance() {
        return INSTANCE;
    }

    public void start() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }
}
