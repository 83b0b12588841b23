/*
 * Base dialog for share screens. Subclasses supply the layout through getLayoutId, which is
 * applied in onCreate, and report results through the subject made by getShareObservable.
 */
package com.brimevex.mall.business.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;

import com.brimevex.mall.business.share.entity.RxShareResult;
import com.brimevex.mall.entity.ShareEntity;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.lang.ref.WeakReference;

/**
 * 分享页面基类
 */
public abstract class BaseShareView extends Dialog implements IShareView {
    protected WeakReference<Activity> weakReference;
    protected PublishSubject<RxShareResult> publishSubject;
    protected ShareEntity mShareEntity;

    private BaseShareView(@NonNull Context context) {
        super(context);
    }

    public BaseShareView(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        // The cast requires the context to be an Activity; holding it weakly keeps this dialog
        // from keeping that activity alive.
        weakReference = new WeakReference<>((Activity) context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    public Observable<RxShareResult> getShareObservable() {
        // Each call makes a new subject and replaces the previous one, so only subscribers of the
        // latest returned observable receive later results.
        publishSubject = PublishSubject.create();
        return publishSubject;
    }

    /**
     * @return need layout id
     */
    public abstract int getLayoutId();
}
