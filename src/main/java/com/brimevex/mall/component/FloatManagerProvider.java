/*
 * Provides a single shared FloatManagerProvider through a holder class that is initialized on the
 * first getInstance call.
 */
package com.brimevex.mall.component;

import com.report.ReportProvider;

public class FloatManagerProvider implements ReportProvider {

    public static FloatManagerProvider getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        static final FloatManagerProvider instance = new FloatManagerProvider();
    }
}
