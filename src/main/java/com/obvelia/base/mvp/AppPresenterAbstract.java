package com.obvelia.base.mvp;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Presenter of a screen: holds the context and, weakly, the view it drives.
 */
public abstract class AppPresenterAbstract<V extends BaseView, M extends BaseModel> {

    private final Context context;
    private final WeakReference<V> viewRef;

    public AppPresenterAbstract(Context context, V view) {
        this.context = context;
        this.viewRef = new WeakReference<>(view);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Null once the view is gone.
     */
    public V getView() {
        return viewRef.get();
    }
}
