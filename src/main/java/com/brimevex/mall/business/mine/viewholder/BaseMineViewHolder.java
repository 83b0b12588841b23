/*
 * Base for every holder on this page. It keeps its item view typed as T, stores an optional report
 * page, and forwards the adapter's create, bind, attach and detach calls to an optional
 * ViewHolderLifeCycle observer.
 */
package com.brimevex.mall.business.mine.viewholder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.brimevex.mall.business.mine.MineItem;
import com.report.ReportPage;

import java.util.Objects;

public abstract class BaseMineViewHolder<T extends View> extends RecyclerView.ViewHolder {
    /**
     * Stays null until setLifeCycleObserver is called; until then each forwarding method does
     * nothing.
     */
    private ViewHolderLifeCycle lifeCycle;
    private T contentView;
    private ReportPage ipvPage;

    public BaseMineViewHolder(@NonNull T itemView) {
        super(itemView);
        contentView = itemView;
    }

    public T getContentView() {
        return contentView;
    }

    public void setLifeCycleObserver(ViewHolderLifeCycle lifeCycle) {
        this.lifeCycle = lifeCycle;
    }

    public final void onCreate() {
        if (Objects.nonNull(lifeCycle)) lifeCycle.onCreateViewHolder();
    }
    public final void onBind(MineItem data) {
        if (Objects.nonNull(lifeCycle)) lifeCycle.onBindViewHolder(data);
    }

    /**
     * Calls the single-argument bind first, so an observer receives both bind callbacks, in that
     * order, for each positional bind.
     */
    public final void onBind(MineItem data, int position) {
        onBind(data);
        if (Objects.nonNull(lifeCycle)) lifeCycle.onBindViewHolder(data, position);
    }

    public final void onViewAttachedToWindow() {
        if (Objects.nonNull(lifeCycle)) lifeCycle.onViewAttachedToWindow();
    }

    public final void onViewDetachedFromWindow() {
        if (Objects.nonNull(lifeCycle)) lifeCycle.onViewDetachedFromWindow();
    }

    /**
     * Defaults to true. GoodsHolder overrides it to return false.
     */
    public boolean isFullSpan() {
        return true;
    }

    /**
     * Inflates without a parent, so the layout root's layout_ attributes are dropped.
     */
    protected static View inflate(Context context, @LayoutRes int resource) {
        return LayoutInflater.from(context).inflate(resource, null);
    }

    public ReportPage getIpvPage() {
        return ipvPage;
    }

    public void setIpvPage(ReportPage ipvPage) {
        this.ipvPage = ipvPage;
    }
}
