package com.solrato.base.mvp.presenter;

/**
 * A presenter that a view attaches to and detaches from.
 *
 * @param <V> the view
 */
public abstract class BasePresenter<V> {
    private V mvpView;

    public void attachView(V view) {
        this.mvpView = view;
    }

    public void detachView() {
        this.mvpView = null;
    }

    /**
     * Null while no view is attached.
     */
    public V getMvpView() {
        return mvpView;
    }

    public boolean isAttachView() {
        return mvpView != null;
    }

    public abstract void fetch();

    public abstract void onDestroy();
}
