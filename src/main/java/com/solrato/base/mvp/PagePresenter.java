package com.solrato.base.mvp;

import android.app.Dialog;
import android.content.Context;

import com.obvelia.base.mvp.AppPresenterAbstract;
import com.obvelia.base.mvp.BaseModel;
import com.obvelia.base.mvp.BaseView;
import com.report.ReportPage;
import com.report.ReportUtils;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.HashMap;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter of one page.
 */
public abstract class PagePresenter<V extends BaseView, M extends BaseModel> extends AppPresenterAbstract<V, M> {

    public PagePresenter(Context context, V view) {
        super(context, view);
    }

    /** The page headers of the view (a ReportPage) for the requests. */
    public HashMap<String, String> getPageDataHeader() {
        return getView() instanceof ReportPage ? ReportUtils.toPageId((ReportPage) getView()) : new HashMap<String, String>();
    }

    /** The view's lifecycle (a page with RxLifecycle), or null. */
    public LifecycleProvider getLifecycleProvider() {
        return getView() instanceof LifecycleProvider ? (LifecycleProvider) getView() : null;
    }

    /**
     * Requests on an io thread and hands the results to observer on the main thread; loading, when
     * a dialog, shows while the request runs.
     */
    @SuppressWarnings("unchecked")
    public void subscribe(Observable observable, Observer observer, Object loading) {
        final Dialog dialog = loading instanceof Dialog ? (Dialog) loading : null;
        if (dialog != null) {
            dialog.show();
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                })
                .subscribe(observer);
    }
}
