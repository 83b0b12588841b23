/*
 * Fragment counterpart of the custom lifecycle stream. Each event passed to onCustomerEvent is
 * logged and emitted, followed by DEFAULT, with no BACK gating. The subject starts empty, so a
 * subscriber that arrives before any event receives nothing until the first one.
 */
package com.solrato.base.lifecycle;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.brimevex.mall.smart.CustomerLifecycleOwner;
import com.brimevex.mall.smart.rx.LifecycleObservableTransformer;
import com.brimevex.mall.utils.LogUtils2;
import com.report.MTActivityEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import org.jetbrains.annotations.NotNull;

public abstract class MtRxFragment extends RxFragment implements CustomerLifecycleOwner<MTActivityEvent> {

    private final BehaviorSubject<MTActivityEvent> customerLifecycle = BehaviorSubject.create();

    @Override
    public final void onCustomerEvent(MTActivityEvent event) {
        LogUtils2.log("SMART_PUSH_LOG", "==> custom event:[" + event + "," + toString() + "]");
        customerLifecycle.onNext(event);
        // Resetting to DEFAULT means a later subscriber or bindToCustomerLifecycle filter does not
        // replay the event that was just handled.
        customerLifecycle.onNext(MTActivityEvent.DEFAULT);
    }

    @CheckResult
    @NonNull
    public final <T> LifecycleObservableTransformer<T> bindToCustomerLifecycle(final MTActivityEvent event) {
        return new LifecycleObservableTransformer<>(customerLifecycle.filter(mtActivityEvent -> {
            return mtActivityEvent == event;
        }));
    }

    @Override
    @NotNull
    public final Observable<MTActivityEvent> getCustomLifecycle() {
        return customerLifecycle.hide();
    }
}
