package com.obvelia.base.expand.glide;

/**
 * The dispatcher statistics kept by {@link OkHttpDispatcherAspect}.
 */
public class DispatcherStats {

    public static DispatcherPeakDTO getPeakStats() {
        return OkHttpDispatcherAspect.getPeakStats();
    }

    public static void reset() {
        OkHttpDispatcherAspect.cleanPeakStats();
    }
}
