package com.brimevex.mall.frgt;

import com.report.PageViewContainer;

/**
 * Base of the index and store list pages: a lazily loaded page that loads its data once its
 * success view is in place, and reports the start of its first request as the page's resume.
 */
public abstract class BaseFrgt extends LazyBaseFragment {

    @Override
    protected void onLazyLoad() {
        loadData();
    }

    public void bindPVContainer(PageViewContainer container) {
        super.bindPVContainer(container);
    }

    /** The page's first request starts: reported once as the page's load_resume. */
    protected void reportRequestStart() {
        reportProcessResume(null);
    }
}
