/*
 * Runs Request2 objects asynchronously on a shared thread pool using OkHttp, and reports results
 * through the callbacks inherited from BaseEngine. execute returns a CancelableCall at once. The
 * pool task then prepares the request, turns it into an OkHttp Call, runs it synchronously and
 * calls onSuccess, then closes the response and request and calls onComplete; if any step throws,
 * it calls onFailure instead. Calls are built either on a client this engine creates lazily or
 * through OkHttpManager's request builders, depending on the request type and method. Timing marks
 * go to a TimingMetrics shared with the handle.
 */
package com.norvarel.framework.http.napi.okhttp;

import android.util.Log;

import com.norvarel.framework.http.DnsInterceptor;
import com.norvarel.framework.http.HeaderInterceptor;
import com.norvarel.framework.http.napi.BaseEngine;
import com.norvarel.framework.http.napi.CallHandle;
import com.norvarel.framework.http.napi.HttpBody;
import com.norvarel.framework.http.napi.HttpResponse;
import com.norvarel.framework.http.napi.Method;
import com.norvarel.framework.http.napi.Request2;
import com.norvarel.framework.http.napi.RequestFactory;
import com.norvarel.framework.http.napi.ResponseHandler;
import com.norvarel.framework.http.napi.TimeoutConfig;
import com.norvarel.framework.http.napi.base.TimingMetrics;
import com.norvarel.framework.http.napi.converter.VoidConverter;
import com.norvarel.framework.http.napi.util.CanceledRuntimeException;
import com.norvarel.framework.http.napi.util.IoUtils;
import com.norvarel.framework.http.okhttp.OkHttpManager;
import com.norvarel.framework.http.okhttp.builder.BaseRequestBuilder;
import com.norvarel.framework.http.okhttp.request.PreparedRequest;
import com.norvarel.framework.http.sign.SignInterceptor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpEngine extends BaseEngine {

    /**
     * Built once by buildClient and then reused; buildCall(OkHttpRequest) compares request
     * timeouts against it, so it must exist before that method runs.
     */
    private OkHttpClient client = null;
    private final OkHttpRequestFactory requestFactory = new OkHttpRequestFactory();

    @Override
    protected RequestFactory createRequestFactory() {
        return requestFactory();
    }

    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * Pool sizes scale with the processor count: with 4 cores the pool has 9 core threads and a
     * maximum of 33.
     */
    private static final int corePoolSize = cpuCount * 2 + 1;
    private static final int maxPoolSize = cpuCount * 8 + 1;
    /**
     * A ThreadPoolExecutor adds threads above the core size only when its queue refuses a task.
     * With this capacity the queue accepts nearly everything, so tasks wait in line and the pool
     * does not grow past corePoolSize.
     */
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(Integer.MAX_VALUE);
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);
        @Override
        public Thread newThread(Runnable r) {
            // Numbered names such as OkHttp_NAPI_1 make pool threads easy to pick out in thread
            // dumps and logs.
            return new Thread(r, "OkHttp_NAPI_" + counter.getAndIncrement());
        }
    };

    public static final Executor EXECUTOR;
    static {
        ThreadPoolExecutor e = new ThreadPoolExecutor(
                corePoolSize,               // corePoolSize
                maxPoolSize,                // maxPoolSize
                30,                         // 30 seconds
                TimeUnit.SECONDS,
                workQueue,
                threadFactory
        );
        // Lets even core threads exit after 30 idle seconds, so the pool can shrink to no threads
        // when no requests run.
        e.allowCoreThreadTimeOut(true);
        EXECUTOR = e;
    }

    /**
     * The fast path returns an existing client without locking. The check is repeated under the
     * lock, so two threads arriving together build only one client. Timeouts come from the
     * engine's TimeoutConfig.
     */
    private OkHttpClient buildClient() {
        if (this.client != null) {
            return this.client;
        }

        synchronized (this) {
            if (this.client == null) {
                Dispatcher dispatcher = new Dispatcher();
                // The Dispatcher limit applies to calls queued asynchronously on this client;
                // calls run here with execute() are bounded by the thread pool instead.
                dispatcher.setMaxRequests(4);
                OkHttpClient.Builder builder = new OkHttpClient()
                        .newBuilder()
                        .dispatcher(dispatcher)
                        .readTimeout(getTimeoutConfig().readTimeout(), TimeUnit.MILLISECONDS)
                        .writeTimeout(getTimeoutConfig().writeTimeout(), TimeUnit.MILLISECONDS)
                        .connectTimeout(getTimeoutConfig().connectTimeout(), TimeUnit.MILLISECONDS);

                if (dnsHost != null) {
                    builder.dns(IoUtils.toDns(dnsHost));
                }

                // Application interceptors run in the order they are added, so the mock delay and
                // random failure happen before the header, DNS and signing interceptors see the
                // request.
                if (getTimeoutConfig().mockEnabled()) {
                    builder.addInterceptor(new MockNetworkInterceptor(
                            getTimeoutConfig().mockDelayMillis(),
                            getTimeoutConfig().mockSuccessRate()));
                }

                builder.addInterceptor(new HeaderInterceptor());
                builder.addInterceptor(new DnsInterceptor());
                builder.addInterceptor(SignInterceptor.create());
                this.client = builder.build();

                // Passes the new client to OkHttpManager; this runs once, inside the lock, when
                // the client is first built.
                OkHttpManager.initClient(this.client);
            }
        }

        return this.client;
    }

    protected OkHttpRequestFactory requestFactory() {
        return requestFactory;
    }

    /**
     * Calling buildClient first guarantees this.client exists before either branch runs. An
     * OkHttpRequest builds its call from its own request spec. Other requests are mapped by
     * method: GET, and POST without an HttpBody, go through OkHttpManager's builders, while POST
     * with an HttpBody is built directly on this engine's client.
     */
    private Call buildCall(CallHandle callHandle, Request2 request, ResponseHandler handler) {
        OkHttpClient client = buildClient();

        if (OkHttpRequest.class.isInstance(request)) {
            return buildCall((OkHttpRequest) request);
        } else {
            TimeoutConfig timeoutConfig = request.getTimeoutConfig();
            OkHttpClient defaultClient = OkHttpManager.getInstance().getOkHttpClient();
            // Per-request timeouts apply only when the request has a config, OkHttpManager has a
            // client, and at least one of the three values differs from that client. For example,
            // a request read timeout of 30000 against a client value of 10000 triggers the
            // override, while equal values keep the defaults.
            boolean isSetTimeout = timeoutConfig != null && defaultClient != null && (timeoutConfig.connectTimeout() != defaultClient.connectTimeoutMillis() ||
                    timeoutConfig.readTimeout() != defaultClient.readTimeoutMillis() ||
                    timeoutConfig.writeTimeout() != defaultClient.writeTimeoutMillis());

            if (request.getMethod() == Method.Get) {
                // The request's body object goes in as the OkHttp tag and is not sent as content.
                PreparedRequest call = OkHttpManager.get()
                        .headers(request.getHeaders())
                        .url(request.getUrl())
                        .tag(request.getBody())
                        .build();

                if (isSetTimeout) {
                    return call.connTimeout(timeoutConfig.connectTimeout())
                            .readTimeout(timeoutConfig.readTimeout())
                            .writeTimeout(timeoutConfig.writeTimeout())
                            .buildCall(null);
                } else {
                    return call.buildCall(null);
                }
            } else if (request.getMethod() == Method.Post) {
                HttpBody requestBody = request.getRequestBody();
                if (requestBody == null) {
                    PreparedRequest call = OkHttpManager.post()
                            .headers(request.getHeaders())
                            .url(request.getUrl())
                            .tag(request.getBody())
                            .build();

                    if (isSetTimeout) {
                        return call.connTimeout(timeoutConfig.connectTimeout())
                                .readTimeout(timeoutConfig.readTimeout())
                                .writeTimeout(timeoutConfig.writeTimeout())
                                .buildCall(null);
                    } else {
                        return call.buildCall(null);
                    }
                } else {
                    // The HttpBody is wrapped together with a ProgressListener tied to this handle
                    // and handler. The call is made on this engine's client, with the request's
                    // headers and with its body object as the tag.
                    return client.newCall(
                            new Request.Builder()
                                    .url(request.getUrl())
                                    .tag(request.getBody())
                                    .headers(Headers.of(request.getHeaders()))
                                    .method("POST", new HttpBodyRequestBody(requestBody, new ProgressListener(callHandle, handler)))
                                    .build());
                }
            } else {
                // Any other method fails here, and execute catches the exception and reports it
                // through onFailure.
                throw new IllegalArgumentException("Method must be one of (get, post)");
            }
        }
    }

    private Call buildCall(OkHttpRequest request) {
        BaseRequestBuilder sb = request.createRequestSpec();
        PreparedRequest call = sb.build();
        TimeoutConfig timeoutConfig = request.getTimeoutConfig();
        // Unlike the branch above, this compares against this engine's own client. If client were
        // null the check would be false and the spec's default timeouts would apply.
        boolean isSetTimeout = client != null && timeoutConfig != null && (timeoutConfig.connectTimeout() != client.connectTimeoutMillis() ||
                timeoutConfig.readTimeout() != client.readTimeoutMillis() ||
                timeoutConfig.writeTimeout() != client.writeTimeoutMillis());

        if (isSetTimeout) {
            return call.connTimeout(timeoutConfig.connectTimeout())
                    .readTimeout(timeoutConfig.readTimeout())
                    .writeTimeout(timeoutConfig.writeTimeout())
                    .buildCall(null);
        } else {
            return call.buildCall(null);
        }
    }

    @Override
    public CallHandle execute(final Request2 request, final ResponseHandler handler) {
        // A null handler becomes a VoidConverter, so the response is still closed and the
        // callbacks have a target.
        final ResponseHandler finalHandler;
        if (handler == null) {
            finalHandler = new VoidConverter();
        } else {
            finalHandler = handler;
        }

        final TimingMetrics metrics = new TimingMetrics();
        final CancelableCall callHandle = new CancelableCall(request, metrics);

        // markStart runs on the calling thread and markEnd runs when the pool thread picks up the
        // task, so the gap between them is the time spent waiting in the queue.
        metrics.markStart();

        final Request2 req = request;

        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Log.d("ThreadCount", "Thread id " + Thread.currentThread().getId() + ", thread count " + Thread.activeCount());

                metrics.markEnd();

                Response resp = null;
                HttpResponse res = null;
                Request2 finalReq = null;
                try {
                    // prepare is inherited and may return a different request; finalReq is used
                    // from here on, while req stays the caller's original.
                    finalReq = prepare(req);
                    res = null;
                    metrics.markConnect();
                    Call call = buildCall(callHandle, finalReq, finalHandler);
                    // Attaching the call before the check lets isCanceled also report cancellation
                    // of the OkHttp call itself.
                    callHandle.setCall(call);
                    // On cancellation, CanceledRuntimeException jumps to the empty catch below, so
                    // the task ends with no callback and no closing.
                    callHandle.throwIfCanceled();
                    metrics.markRequest();
                    // execute blocks this pool thread until a response arrives or the call fails.
                    resp = call.execute();
                    // A second check after the network round trip drops a result the caller no
                    // longer wants before any handler runs.
                    callHandle.throwIfCanceled();
                    res = new OkHttpResponse(resp);
                    callHandle.setResponse(res);
                    metrics.markResponse();
                    // onSuccess runs before the closing steps below, so the handler reads the body
                    // while it is still open.
                    onSuccess(finalReq, res, finalHandler, callHandle);
                } catch (CanceledRuntimeException e) {
                } catch (Throwable t) {
                    t.printStackTrace();

                    // The failure path closes what was opened so far, because the return below
                    // skips the closing steps at the end.
                    if (resp != null && resp.body() != null) {
                        resp.body().close();
                    }

                    // An IllegalArgumentException from closing is ignored, so it cannot stop the
                    // callback that follows.
                    try {
                        IoUtils.closeQuietly(finalReq);
                        IoUtils.closeQuietly(res);
                    } catch (IllegalArgumentException ignored) {
                    }

                    // A failure after cancellation, such as execute failing because the OkHttp
                    // call was canceled, ends with onComplete on the original request instead of
                    // onFailure.
                    if (callHandle.isCanceled()) {
                        onComplete(req, finalHandler);
                    } else {
                        onFailure(finalReq, t, t.getMessage(), finalHandler, callHandle);
                    }
                    return;
                }

                // Reached only after onSuccess returns; the body, request and response are closed
                // before onComplete signals the end.
                if (resp != null && resp.body() != null) {
                    resp.body().close();
                }

                IoUtils.closeQuietly(finalReq);
                IoUtils.closeQuietly(res);

                onComplete(finalReq, finalHandler);
            }
        });

        // Returned before the task runs, so the caller can check cancellation and metrics while
        // the request is in flight.
        return callHandle;
    }
}
