/*
 * Reorders OkHttp's pending asynchronous calls so that requests without the Glide marker header
 * run ahead of marked image requests. Glide's header generation is intercepted to add the marker.
 * The enqueue and promotion steps of one shared Dispatcher are intercepted to move calls inside
 * its private readyAsyncCalls deque through reflection, and TagStripInterceptor removes the marker
 * before the request goes further. Every hook is gated by a static close flag; while it reads true
 * each advice passes through unchanged and createDispatcher hands out a plain Dispatcher. Only the
 * dispatcher returned by getSharedDispatcher is ever reordered.
 */
package com.obvelia.base.expand.glide;

import android.support.annotation.NonNull;

import com.brimevex.mall.utils.LogUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.NamedRunnable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.jetbrains.annotations.NotNull;

/**
 * 通过AOP的方式改写okhttp的Dispatcher的等待队列，使未带Glide标记的请求排在带标记的图片请求之前执行。
 */
@Aspect
public class OkHttpDispatcherAspect {

    /**
     * One statistics object shared by all promotion steps; beforePromoteAndExecute asks it whether
     * a reorder is due, and it is sized from the same 64-request limit given to the shared
     * dispatcher.
     */
    private static final DispatcherPeakDTO peakStats = new DispatcherPeakDTO(defaultMaxRequests());
    /**
     * Read only through checkCloseFlag: true disables every hook, false enables them, and null is
     * turned into false on first read.
     */
    private static Boolean closeFlag = true;

    /**
     * Replaces Dispatcher.enqueue for the shared dispatcher once more than 15 calls are waiting,
     * putting the new call directly into readyAsyncCalls instead of at its tail. Returns null
     * because the intercepted method is void.
     */
    @Around("execution(void okhttp3.Dispatcher.enqueue(..)) && args(call)")
    public Object aroundEnqueue(final ProceedingJoinPoint joinPoint, Object call) {
        if (isClosed()) {
            try {
                return joinPoint.proceed(joinPoint.getArgs());
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            return null;
        }
        Dispatcher dispatcher = (Dispatcher) joinPoint.getThis();
        if (dispatcher == getSharedDispatcher() && dispatcher.queuedCallsCount() > 15) {
            try {
                Field f = Dispatcher.class.getDeclaredField("readyAsyncCalls");
                f.setAccessible(true);
                boolean inserted = false;
                // Dispatcher guards its deques with its own monitor, so locking the same object
                // keeps these edits from interleaving with its promotion and finish logic.
                synchronized (dispatcher) {
                    ArrayDeque<NamedRunnable> executableCalls = (ArrayDeque<NamedRunnable>) f.get(dispatcher);
                    if (executableCalls == null) {
                        return null;
                    }
                    // With more than 30 waiting, the call goes 16th from the head. E.g. with 40
                    // queued, the first 15 are lifted off, the call is pushed to the front, and
                    // the 15 are pushed back in reverse so their order is kept, leaving the call
                    // at index 15 ahead of the other 25.
                    if (dispatcher.queuedCallsCount() > 30) {
                        List<NamedRunnable> cutCall = new ArrayList<NamedRunnable>(15);
                        for (int i = 0; i < 15; i++) {
                            NamedRunnable runnable = executableCalls.removeFirst();
                            if (runnable == null) continue;
                            cutCall.add(runnable);
                        }
                        executableCalls.addFirst((NamedRunnable) call);
                        //插入剩余数据
                        for (int i = cutCall.size() - 1; i >= 0; i--) {
                            executableCalls.addFirst(cutCall.get(i));
                        }
                        inserted = true;
                    } else if (dispatcher.queuedCallsCount() > 15) {
                        List<NamedRunnable> cutCall = new ArrayList<NamedRunnable>(15);
                        for (int i = 0; i < 15; i++) {
                            NamedRunnable runnable = executableCalls.removeLast();
                            if (runnable == null) continue;
                            cutCall.add(0, runnable);
                        }
                        executableCalls.addLast((NamedRunnable) call);
                        executableCalls.addAll(cutCall);
                        inserted = true;
                    }
                }
                if (inserted) {
                    //触发执行逻辑
                    dispatcher.setMaxRequests(dispatcher.getMaxRequests());
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Normal enqueue for any other dispatcher, for 15 or fewer waiting calls, or after a
        // reflection error.
        try {
            return joinPoint.proceed(joinPoint.getArgs());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }

    /**
     * 拦截内部私有闭包方法,添加我们自己的逻辑
     */
    @Before("execution(boolean okhttp3.Dispatcher.promoteAndExecute())")
    public void beforePromoteAndExecute(final JoinPoint joinPoint) {
        if (checkCloseFlag()) {
            return;
        }
        // Counts are read before the shared-dispatcher check; only the shared dispatcher feeds
        // peakStats, and a reorder runs only when peakChange reports a change for the current
        // running and queued counts.
        Dispatcher dispatcher = (Dispatcher) joinPoint.getThis();
        int running = dispatcher.runningCallsCount();
        int peak = dispatcher.getMaxRequests();
        int queued = dispatcher.queuedCallsCount();
        if (dispatcher != getSharedDispatcher()) {
            LogUtils.debug("OkHttpDispatcherAspect", "非注入dispatcher不做处理[" + dispatcher + "," + getSharedDispatcher() + "]");
            return;
        }
        if (peakStats.peakChange(running, queued)) {
            reorderQueue(dispatcher);
        }
    }

    /**
     * Runs after Glide builds its header map and adds the marker with value "1" to the returned
     * map, which is how isNotTagged later recognises image requests in the queue.
     */
    @AfterReturning(returning = "headers", value = "execution(private java.util.Map com.bumptech.glide.load.model.LazyHeaders.generateHeaders())")
    public void afterGenerateHeaders(final JoinPoint point, Map<String, String> headers) {
        if (OkHttpDispatcherAspect.checkCloseFlag()) {
            return;
        }
        LogUtils.debug("OkHttpDispatcherAspect", "AfterReturning: __imgtag__");
        headers.put("__dispatcher_tag__", "1");
    }

    /**
     * 检查状态
     */
    private static Boolean checkCloseFlag() {
        // A null flag is settled to false once and logged, so later calls see the hooks enabled.
        if (closeFlag == null) {
            closeFlag = false;
            LogUtils.debug("OkHttpDispatcherAspect", "change dispatcher close flag to: " + closeFlag);
        }
        return closeFlag;
    }

    /**
     * Reads a queued call's request by invoking that class's own declared request() method through
     * reflection. Returns false only when the marker header equals "1". A null request or any
     * reflection error counts as untagged, so unknown calls are treated like normal requests.
     */
    private static boolean isNotTagged(Object bean) {
        try {
            Method method = bean.getClass().getDeclaredMethod("request");
            method.setAccessible(true);
            Request request = (Request) method.invoke(bean);
            if (request == null) {
                return true;
            }

            String tag = request.header("__dispatcher_tag__");
            return !Objects.equals(tag, "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 重新排序队列
     */
    private void reorderQueue(final @NonNull Dispatcher dispatcher) {
        // Nothing to reorder with zero or one waiting call; this also keeps getLast and getFirst
        // below away from an empty deque.
        if (dispatcher.queuedCallsCount() <= 1) {
            return;
        }
        LogUtils.debug("OkHttpDispatcherAspect", "真实排序,数列大小[" + dispatcher.queuedCallsCount() + "]");
        try {
            Field f = Dispatcher.class.getDeclaredField("readyAsyncCalls");
            f.setAccessible(true);
            synchronized (dispatcher) {
                ArrayDeque<NamedRunnable> executableCalls = (ArrayDeque<NamedRunnable>) f.get(dispatcher);
                if (executableCalls == null) {
                    return;
                }
                // If the newest waiting call is tagged there is nothing to promote.
                if (!isNotTagged(executableCalls.getLast())) {
                    return;
                }
                // Untagged newest call with a tagged head: the newest call simply jumps to the
                // front.
                if (!isNotTagged(executableCalls.getFirst())) {
                    executableCalls.addFirst(executableCalls.pollLast());
                    return;
                }
                // Both ends untagged: the newest call is moved in front of the trailing run of
                // tagged calls. E.g. [U1, T1, T2, U2] pops U2, collects T1 and T2 in order, stops
                // at U1 and puts it back, then appends U2 and the run, giving [U1, U2, T1, T2].
                // The loop stops at the latest at the head, which was just checked as untagged.
                NamedRunnable lastNotTagRunnable = executableCalls.pollLast();
                List<NamedRunnable> cutCall = new ArrayList<NamedRunnable>();
                while (true) {
                    NamedRunnable runnable = executableCalls.pollLast();
                    if (runnable == null) break;
                    if (!isNotTagged(runnable)) {
                        cutCall.add(0, runnable);
                    } else {
                        executableCalls.addLast(runnable);
                        break;
                    }
                }
                executableCalls.addLast(lastNotTagRunnable);
                executableCalls.addAll(cutCall);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    private static int defaultMaxRequests() {
        return 64;
    }

    /**
     * Holder class, so the shared dispatcher is built with 64 total and 8 per-host requests on the
     * first getSharedDispatcher call.
     */
    private static class DispatcherHolder {
        private final static Dispatcher DISPATCHER = new Dispatcher();

        static {
            DISPATCHER.setMaxRequests(defaultMaxRequests());
            DISPATCHER.setMaxRequestsPerHost(8);
        }
    }

    public static Dispatcher getSharedDispatcher() {
        return DispatcherHolder.DISPATCHER;
    }

    public static Boolean isClosed() {
        return checkCloseFlag();
    }

    /**
     * 使外部能够构造对应的Dispatcher
     */
    public static Dispatcher createDispatcher() {
        // While closed, callers get a fresh Dispatcher that every hook ignores; while open they
        // get the shared one, so its queue is reordered.
        if (checkCloseFlag() == true) {
            return new Dispatcher();
        } else {
            return getSharedDispatcher();
        }
    }

    /**
     * Keeps any failure from creating the aspect for aspectOf to report. This field and instance
     * have no initialisers, so the static block's assignments are not reset by the later
     * declarations.
     */
    private static Throwable initError;

    static {
        try {
            OkHttpDispatcherAspect.initAspect();
        } catch (Throwable t) {
            initError = t;
        }
    }


    @NotNull
    public static OkHttpDispatcherAspect aspectOf() {
        // Returns the single aspect made in the static block, or throws NoAspectBoundException
        // carrying the init failure if it was never made.
        OkHttpDispatcherAspect aspect = instance;
        if (aspect == null) {
            throw new NoAspectBoundException("com.obvelia.base.expand.glide.OkHttpDispatcherAspect", initError);
        } else {
            return aspect;
        }
    }

    public static DispatcherPeakDTO getPeakStats() {
        return peakStats;
    }

    public static void cleanPeakStats() {
        peakStats.clean();
    }

    public static OkHttpDispatcherAspect instance;

    private static void initAspect() {
        instance = new OkHttpDispatcherAspect();
    }


    /**
     * Once added to a client's interceptors, it removes the marker header before the request goes
     * further, so the tag used only for queue ordering is not sent. While closed the request
     * passes through untouched.
     */
    public static class TagStripInterceptor implements Interceptor {

        @NotNull
        @Override
        public Response intercept(@NotNull Chain chain) throws IOException {
            Request origin = chain.request();
            if (OkHttpDispatcherAspect.checkCloseFlag()) {
                return chain.proceed(origin);
            }
            return chain.proceed(chain.request()
                    .newBuilder()
                    .removeHeader("__dispatcher_tag__")
                    .build());
        }
    }
}
