package com.solrato.base.callbacks;

import android.view.View;

import com.report.ReportPage;
import com.report.ResImp;

/**
 * Binds one list item's model to its view, and reports the item's exposures to the page.
 *
 * @param <V> the item view
 * @param <M> the item model
 */
public abstract class ItemController<V, M> {
    protected ReportPage page;

    public ItemController() {
    }

    public ItemController(ReportPage page) {
        this.page = page;
    }

    public void setPage(ReportPage page) {
        this.page = page;
    }

    public ReportPage getPage() {
        return page;
    }

    public abstract void bind(V view, M model);

    /** Binds the item at an adapter position; controllers that need the position override it. */
    public void bind(V view, M model, int position) {
        bind(view, model);
    }

    /**
     * Binds the adapter's item: a provider that is a view is bound itself, any other through
     * its view.
     */
    @SuppressWarnings("unchecked")
    public void bindBaseView(ViewProvider provider, Object model, int position) {
        Object view = provider instanceof View ? provider : provider.getView();
        bind((V) view, (M) model, position);
    }

    public void reportResImp(ResImp resImp) {
        if (page != null) {
            page.reportResImp(resImp);
        }
    }
}
