/*
 * Records millisecond timestamps for the stages of one call, and each mark overwrites its earlier
 * value. OkHttpEngine calls the marks while it runs the request, and only the start and response
 * stamps are exposed through Metrics.
 */
package com.norvarel.framework.http.napi.base;

import android.os.SystemClock;

import com.norvarel.framework.http.napi.Metrics;

public class TimingMetrics implements Metrics{
    private long startTime;
    private long endTime;
    private long connectTime;
    private long requestTime;
    private long responseTime;

    private static long now() {
        // elapsedRealtime counts from boot and keeps running in deep sleep, so differences between
        // marks are not affected by wall-clock changes.
        return SystemClock.elapsedRealtime();
    }

    public void markStart() {
        startTime = now();
    }

    public void markEnd() {
        endTime = now();
    }

    public void markConnect() {
        connectTime = now();
    }

    public void markRequest() {
        requestTime = now();
    }

    public void markResponse() {
        responseTime = now();
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public long getResponseTime() {
        return responseTime;
    }
}
