/*
 * Static helpers that make an Observable stop when a chosen lifecycle event arrives. The source is
 * composed with a LifecycleObservableTransformer, which is built from the lifecycle stream after
 * it has been filtered down to the target event. bindUntilDestroy ends on DESTROY_FROM_BACK, and
 * bindUntilEvent ends on an event the caller passes in. Both return null for a null source, so
 * callers must check for null before subscribing. Every lifecycle event that passes through a
 * filter is logged, not only the ones that match.
 */
package com.solrato.base.lifecycle;

import android.support.annotation.Nullable;

import com.brimevex.mall.smart.rx.LifecycleObservableTransformer;
import com.brimevex.mall.utils.LogUtils2;
import com.report.MTActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Predicate;

public class LifecycleTransformers {

    public static <T> Observable<T> bindUntilDestroy(Observable<MTActivityEvent> lifecycle, @Nullable Observable<T> source) {
        if (source == null) {
            return null;
        }
        // compose calls the lambda once, at assembly time, with the source as upstream.
        return source.compose(upstream -> toDestroyTransformer(lifecycle, upstream));
    }

    private static ObservableSource toDestroyTransformer(Observable lifecycle, Observable upstream) {
        // The predicate runs for every lifecycle emission; only emissions where it returns true
        // reach the transformer.
        return new LifecycleObservableTransformer<>(lifecycle.filter((Predicate<MTActivityEvent>) event -> {
            return isDestroyFromBack(event);
        })).bind(upstream);
    }

    private static boolean isDestroyFromBack(MTActivityEvent event) throws Exception {
        LogUtils2.log("lifecycle_events", "==> customer Lifecycle delay 响应:[" + event + "," + MTActivityEvent.DESTROY_FROM_BACK + ",]");
        return event.equals(MTActivityEvent.DESTROY_FROM_BACK);
    }

    public static <T> Observable<T> bindUntilEvent(Observable<MTActivityEvent> lifecycle, MTActivityEvent event, @Nullable Observable<T> source) {
        if (source == null) {
            return null;
        }
        return source.compose(upstream -> toEventTransformer(lifecycle, event, upstream));
    }

    private static ObservableSource toEventTransformer(Observable lifecycle, MTActivityEvent event, Observable upstream) {
        return new LifecycleObservableTransformer<>(lifecycle.filter((Predicate<MTActivityEvent>) event1 -> {
            return isSameEvent(event, event1);
        })).apply(upstream);
    }

    private static boolean isSameEvent(MTActivityEvent event, MTActivityEvent event1) throws Exception {
        LogUtils2.log("lifecycle_events", "==> auto close lifecycle 响应:[" + event1 + "," + event + "]");
        // The emitted value is the receiver of equals, so a null target event never matches and
        // the source is never cut.
        return event1.equals(event);
    }
}
