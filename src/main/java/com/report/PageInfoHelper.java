package com.report;

/**
 * {@link PageTracker} for containers that answer their page info with the inner page's, and
 * their inner pages' referrer with the inner page shown before.
 */
public class PageInfoHelper extends PageTracker {

    public PageInfoHelper(ReportPage page) {
        super(page);
    }

    public PageInfo getPageInfo() {
        return getCurrentPageInfo();
    }

    public PageInfo getRefPageInfo() {
        return getDefaultPageInfo();
    }
}
