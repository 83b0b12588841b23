/*
 * Base adapter that keeps the InterceptControl a wrapping adapter injects and lets subclasses ask
 * it to stop or resume custom holder interception; with nothing injected the request is ignored,
 * and report does nothing.
 */
package com.solrato.base.adapter;

import android.support.v7.widget.RecyclerView;

import com.report.ResImp;

public abstract class MTBaseRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
        implements ReportingAdapter {

    private final String tag = MTBaseRecyclerViewAdapter.class.getSimpleName();
    private InterceptControl adapterWrapper;

    @Override
    public void inject(InterceptControl wrapper) {
        adapterWrapper = wrapper;
    }

    protected void requestDisallowInterceptViewHolderInflate(boolean disallowEnable) {
        if (adapterWrapper != null) {
            adapterWrapper.setDisallowIntercept(disallowEnable);
        }
    }

    @Override
    public void report(ResImp resImp) {

    }

}
