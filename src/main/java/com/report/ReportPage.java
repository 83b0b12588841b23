package com.report;

import android.view.View;

/**
 * A page that reports page views and resource exposures, and tells where it was opened from.
 */
public interface ReportPage {
    PageInfo getPageInfo();

    PageInfo getRefPageInfo();

    String getRefPosId();

    String getRefTData();

    void reportResImp(ResImp resImp);

    void interceptReportResImp(ResImp resImp);

    void reportPV(int type);

    void loadData();

    void bindPVContainer(PVContainer container);

    View getContentView();

    /** Retry from the page's error view. */
    default void loadRetry() {
    }

    /** Feedback from the page's error view. */
    default void feedback() {
    }
}
