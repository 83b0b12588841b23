/*
 * Observer wrapper that forwards each stream event to an optional target observer, converting
 * onNext values with cover, and mirrors every event to an optional RxHandler. Handler callbacks
 * run directly when the event arrives on the main thread and are posted as messages otherwise,
 * before the target observer is called. Errors are checked for an RxException interceptor and
 * passed to the handleErrorMessage hook first.
 */
package com.obvelia.base.expand.rx;

import android.os.Looper;

import com.obvelia.base.net.ErrorInterceptor;
import com.obvelia.base.net.RxException;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * observer包装器
 *
 * @param <T> 原始被观察者返回值
 * @param <K> 目标观察者接收值
 */
public abstract class RxObserver<T, K> implements Observer<T> {
    /**
     * Handler and target may both be null, as with the no-argument constructor; every event checks
     * each one, so either side can be left out.
     */
    private RxHandler rxHandler;
    private Observer<K> source;
    private Disposable disposable;

    /**
     * 传递数据时回调主线程，默认采用接收数据的线程做回调。
     */
    public RxObserver(RxHandler rxHandler, Observer<K> source) {
        // Registers this observer with the handler so the handler knows its owner.
        this.rxHandler = rxHandler;
        if (this.rxHandler != null) {
            this.rxHandler.setObserver(this);
        }
        this.source = source;
    }

    public RxObserver() {
        super();
    }

    /**
     * True only when the calling thread's looper is the main looper.
     */
    public static boolean isMainThread(){
        return Looper.getMainLooper() == Looper.myLooper();
    }
    public void setRxHandler(RxHandler rxHandler) {
        this.rxHandler = rxHandler;
        if (this.rxHandler != null) {
            this.rxHandler.setObserver(this);
        }
    }

    public RxHandler getRxHandler() {
        return rxHandler;
    }

    public void cancel(){
        disposable.dispose();
    }

    @Override
    public void onSubscribe(@NonNull Disposable disposable) {
        // Kept so cancel can dispose the subscription later.
        this.disposable = disposable;
        // On the main thread onStart runs at once, so it precedes any synchronous events. Otherwise it is posted.
        if (rxHandler != null) {
            if (isMainThread()) {
                rxHandler.onStart();
            } else {
                rxHandler.sendSubscribe();
            }
        }
        if (source != null) {
            source.onSubscribe(disposable);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (rxHandler != null) {
            if (isMainThread()) {
                rxHandler.onError();
            } else {
                rxHandler.sendError();
            }
        }
        boolean isIntercept = false;
        ErrorInterceptor interceptor = null;
        if (e instanceof RxException) {
            RxException rxException = (RxException) e;
            // Interception applies only when the RxException says so and also carries an
            // interceptor; otherwise the hook gets false and a null interceptor.
            isIntercept = rxException != null && rxException.isIntercept() && rxException.getInterceptor() != null;
            if (isIntercept) {
                interceptor = rxException.getInterceptor();
            }
        }
        handleErrorMessage(isIntercept, interceptor, e);
        if (source != null) {
            source.onError(e);
        }
    }

    /**
     * Does nothing here; a subclass can override it to act on the error before the target observer
     * receives it.
     */
    public void handleErrorMessage(boolean isIntercept, ErrorInterceptor interceptor, Throwable throwable) {

    }

    @Override
    public void onComplete() {
        if (rxHandler != null) {
            if (isMainThread()) {
                rxHandler.onComplete();
            } else {
                rxHandler.sendComplete();
            }
        }

        if (source != null) {
            source.onComplete();
        }
    }

    @Override
    public void onNext(T t) {
        if (rxHandler != null) {
            if (isMainThread()) {
                rxHandler.onNext();
            } else {
                rxHandler.sendNext();
            }
        }

        if (source != null) {
            // The target gets the converted value, not the raw one; IdentityRxObserver, for
            // example, passes it through unchanged.
            source.onNext(cover(t));
        }
    }


    /**
     * 数据转换
     */
    public abstract K cover(T t);
}
