/*
 * Base dispatcher that loads data for a bound DispatcherDelegate and forwards results, errors and
 * resource impression reports to it. On bind it registers itself as an observer of the context's
 * lifecycle. It keeps the delegate until a different one is bound or the lifecycle reaches
 * ON_DESTROY. Subclasses implement refreshData and call the notify and report methods, which log
 * an error and drop the call while no delegate is bound. The PageHolder supplies the current
 * report page.
 */
package com.brimevex.mall.frgt.switcher;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;

import com.brimevex.mall.app.MainApp;
import com.solrato.base.common.AppContextHolder;
import com.brimevex.mall.utils.LogUtils2;
import com.brimevex.mall.view.LoadingPager;
import com.report.PageHolder;
import com.report.ReportPage;
import com.report.ResImp;

import java.util.List;

public abstract class ADispatcherImpl<T> implements LifecycleObserver, Dispatcher2<T> {

    public ADispatcherImpl(Context activity, PageHolder pageHolder) {
        // A null context is replaced by the MainApp context; outside release builds the
        // constructor then throws NullPointerException.
        if (activity == null) {
            this.context = MainApp.getContext();
            if (!AppContextHolder.isRelease())
                throw new NullPointerException("please check dispatcher context is null");
        } else {
            this.context = activity;
        }
        setPvHelper(pageHolder);
    }

    @Override
    public void bindPvHelper(PageHolder pageHolder) {
        setPvHelper(pageHolder);
    }


    /**
     * Binding always calls refreshData afterwards, even when the same delegate was already bound.
     */
    @Override
    public final void bindDelegate(DispatcherDelegate<T> delegate) {
        LogUtils2.log("HOME_DISPATCHER_IMPL", "dispatcher impl loadData [" + delegate + "]");
        bindDelegateWithoutRefresh(delegate);
        refreshData();
    }


    public void setPvHelper(PageHolder pvHelper) {
        LogUtils2.log("HOME_DISPATCHER_IMPL", "setPvHelper[" + pvHelper + "]");
        this.pvHelper = pvHelper;
    }

    public ReportPage getPvContainer() {
        if (pvHelper == null)
            return null;
        return pvHelper.getCurrentPage();
    }

    @Override
    public void onVisibleChange(boolean visible) {

    }

    public void bindDelegateWithoutRefresh(DispatcherDelegate<T> delegate) {
        LogUtils2.log("HOME_DISPATCHER_IMPL", "Dispatcher impl bind delegate [" + this.delegate + ",to," + delegate + "]");
        // Rebinding the same non-null delegate returns early, so the lifecycle observer is not
        // added a second time.
        if (this.delegate == delegate && null != this.delegate)
            return;
        // The previous delegate is unbound first, which removes the observer before it is added
        // again below.
        if (this.delegate != null)
            unbindDelegate();
        this.delegate = delegate;
        if (context instanceof LifecycleOwner) {
            Lifecycle lifecycle = ((LifecycleOwner) context).getLifecycle();
            lifecycle.addObserver(this);
        }
    }

    /**
     * The lifecycle also calls this on ON_DESTROY, which clears the delegate and stops observing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void unbindDelegate() {
        LogUtils2.log("HOME_DISPATCHER_IMPL", "Dispatcher impl undelegate [" + delegate + ",to," + delegate + "]");
        delegate = null;
        if (context instanceof LifecycleOwner) {
            Lifecycle lifecycle = ((LifecycleOwner) context).getLifecycle();
            lifecycle.removeObserver(this);
        }
    }

    /**
     * 刷新数据 抽象。
     */
    protected abstract void refreshData();


    public void notifyDataRefresh(List<T> data, boolean append) {
        if (null == delegate) {
            LogUtils2.e("HOME_DISPATCHER_IMPL", "notify data refresh find delegate is NULL by " + this.toString());
            return;
        }
        delegate.onDataRefresh(data, append);
    }

    public void notifyDataError(LoadingPager.STATE errState, String errMsg) {
        if (null == delegate) {
            LogUtils2.e("HOME_DISPATCHER_IMPL", "notify data error refresh find delegate is NULL by " + this.toString());
            return;
        }
        delegate.showError(errState, errMsg);
    }

    public void reportResImp(ResImp resImp) {
        if (null == delegate) {
            LogUtils2.e("HOME_DISPATCHER_IMPL", "agentResImpReport find delegate is NULL by " + this.toString());
            return;
        }
        delegate.reportResImp2(resImp);
    }

    public void reportResImpWithCount(ResImp resImp, Integer count) {
        // A null, zero or negative count falls back to the plain report without a count.
        if (null == count || count <= 0) {
            reportResImp(resImp);
            return;
        }
        if (null == delegate) {
            LogUtils2.e("HOME_DISPATCHER_IMPL", "agentResImpReport find delegate is NULL by " + this.toString());
            return;
        }
        delegate.reportResImpWithCount(resImp,count);
    }



    protected PageHolder pvHelper;
    protected Context context;
    private DispatcherDelegate<T> delegate;
}
