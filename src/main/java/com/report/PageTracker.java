package com.report;

/**
 * Tracks the inner page a container shows and the one shown before it; the container itself is
 * the bound page, whose own info the container answers for.
 */
public class PageTracker extends PageHolder {
    private ReportPage selfPage;
    private ReportPage currentPage;
    private ReportPage lastPage;

    public PageTracker(ReportPage page) {
        bindPage(page);
    }

    @Override
    public ReportPage getCurrentPage() {
        return currentPage;
    }

    @Override
    public void bindPage(ReportPage reportPage) {
        selfPage = reportPage;
        currentPage = null;
        lastPage = null;
    }

    @Override
    public void setCurrentPage(ReportPage page) {
        if (page != currentPage) {
            lastPage = currentPage;
            currentPage = page;
        }
    }

    /**
     * The info of the inner page shown; null while none, or while it is the container itself.
     */
    @Override
    public PageInfo getCurrentPageInfo() {
        return currentPage == null || currentPage == selfPage ? null : currentPage.getPageInfo();
    }

    /**
     * The info of the inner page shown before the current one.
     */
    @Override
    public PageInfo getDefaultPageInfo() {
        return lastPage == null || lastPage == selfPage ? null : lastPage.getPageInfo();
    }
}
