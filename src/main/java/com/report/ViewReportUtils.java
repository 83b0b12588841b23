/*
 * Each method forwards to an inherited ExposureReporter method: report to reportImp, intercept to
 * reportImpWithPageId, reset to flush, and reportView to bindResImp.
 */
package com.report;

import android.view.View;

/**
 * The activity-side names of {@link ExposureReporter}.
 */
public class ViewReportUtils extends ExposureReporter {

    public void report(ReportPage page, ResImp resImp) {
        reportImp(page, resImp);
    }

    public void intercept(String pageId, ResImp resImp) {
        reportImpWithPageId(pageId, resImp);
    }

    public void reset() {
        flush();
    }

    public static void reportView(ResImp resImp, View view) {
        bindResImp(resImp, view);
    }
}
