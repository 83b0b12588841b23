/*
 * Handle that OkHttpEngine.execute returns to its caller, shared between that caller and the pool
 * thread running the request. The worker stores the OkHttp Call and the response here as they
 * appear, and checks isCanceled between steps.
 */
package com.norvarel.framework.http.napi.okhttp;

import com.norvarel.framework.http.napi.CallHandle;
import com.norvarel.framework.http.napi.HttpResponse;
import com.norvarel.framework.http.napi.Metrics;
import com.norvarel.framework.http.napi.Request2;
import com.norvarel.framework.http.napi.base.TimingMetrics;
import com.norvarel.framework.http.napi.util.CanceledRuntimeException;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;

class CancelableCall implements CallHandle{
    private final AtomicBoolean canceled = new AtomicBoolean(false);
    /**
     * Weak references let the request and response be collected once nothing else holds them, so
     * request() may then return null.
     */
    private WeakReference<Request2> request = null;
    private WeakReference<HttpResponse> response = null;
    private final AtomicReference<Call> call = new AtomicReference<>(null);
    private TimingMetrics metrics;

    CancelableCall(Request2 request, TimingMetrics metrics) {
        this.metrics = metrics;
        this.request = new WeakReference<>(request);
    }

    @Override
    public boolean isCanceled() {
        // Reports canceled if the local flag is set, or if the OkHttp call, once attached, reports
        // cancellation; before setCall only the flag counts.
        if (canceled.get()) {
            return true;
        }

        Call c = call.get();
        return c != null && c.isCanceled();
    }

    @Override
    public Metrics metrics() {
        return metrics;
    }

    @Override
    public Request2 request() {
        if (request == null) {
            return null;
        }
        return request.get();
    }

    void setResponse(HttpResponse response) {
        this.response = new WeakReference<>(response);
    }

    void setCall(Call call) {
        this.call.set(call);
    }

    void throwIfCanceled() {
        if (isCanceled()) {
            // OkHttpEngine catches this exception and ends the task without closing anything or
            // calling any callback.
            throw new CanceledRuntimeException();
        }
    }
}
