package com.brimevex.mall.frgt.v3;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.report.ReportPage;

/**
 * A holder of the home and store template lists: bound to its item model with onBind (which hands
 * on to bind), told when it is attached or detached, and reporting to the page of its list.
 */
public abstract class ADispatcherBaseViewHolder<T> extends RecyclerView.ViewHolder {

    private ReportPage pvContainer;

    public ADispatcherBaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void setPvContainer(ReportPage pvContainer) {
        this.pvContainer = pvContainer;
    }

    public ReportPage getPage() {
        return pvContainer;
    }

    public void onBind(T model, int position) {
        bind(model, position);
    }

    public void bind(T model, int position) {
    }

    public void onAttach() {
    }

    public void onDetach() {
    }

    /** Whether the holder hands its list's scroll on (to the top bar); false unless a holder says so. */
    public boolean canDispatch() {
        return false;
    }

    /** Whether the item spans both columns of the staggered list. */
    public boolean isFullSpan() {
        return false;
    }
}
