/*
 * Base activity that adds a custom lifecycle stream next to the RxLifecycle one. Events pushed
 * through onCustomerEvent are relayed by a BehaviorSubject. Subscribers read that subject through
 * getCustomLifecycle, or through a transformer from bindToCustomerLifecycle that filters for one
 * event.
 */
package com.solrato.base.lifecycle;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.brimevex.mall.smart.CustomerLifecycleOwner;
import com.brimevex.mall.smart.rx.LifecycleObservableTransformer;
import com.report.MTActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import org.jetbrains.annotations.NotNull;

public abstract class MtRxAppCompatActivity extends RxAppCompatActivity implements CustomerLifecycleOwner<MTActivityEvent> {

    /**
     * Seeded with DEFAULT, and DEFAULT is pushed again after each event, so a late subscriber
     * replays DEFAULT rather than the last real event.
     */
    private final BehaviorSubject<MTActivityEvent> customerLifecycle = BehaviorSubject.createDefault(MTActivityEvent.DEFAULT);

    /**
     * Never reset in this class; once a BACK arrives it stays true for the activity's lifetime.
     */
    private boolean userBackBehavior = false;

    // DESTROY_FROM_BACK is only forwarded after the user has pressed back
    @Override
    public final void onCustomerEvent(MTActivityEvent event) {
        // Trace: BACK then DESTROY_FROM_BACK emits BACK, DEFAULT, DESTROY_FROM_BACK, DEFAULT.
        // DESTROY_FROM_BACK without an earlier BACK emits only DEFAULT.
        if (event == MTActivityEvent.BACK) {
            userBackBehavior = true;
        }
        if (event == MTActivityEvent.DESTROY_FROM_BACK && userBackBehavior) {
            customerLifecycle.onNext(event);
        } else if (event != MTActivityEvent.DESTROY_FROM_BACK) {
            customerLifecycle.onNext(event);
        }
        customerLifecycle.onNext(MTActivityEvent.DEFAULT);
    }

    @CheckResult
    @NonNull
    public final <T> LifecycleObservableTransformer<T> bindToCustomerLifecycle(final MTActivityEvent event) {
        // Compared by identity (==), not equals.
        return new LifecycleObservableTransformer<>(customerLifecycle.filter(mtActivityEvent -> {
            return mtActivityEvent == event;
        }));
    }

    @Override
    @NotNull
    public final Observable<MTActivityEvent> getCustomLifecycle() {
        return customerLifecycle.hide();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
