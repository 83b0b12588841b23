/*
 * Reports resource impressions for a ReactView and its bean. Each click target found becomes a
 * ResImp, which is sent both to the report page and to the exposure reporter bound to the view.
 */
package com.obvelia.base.view.react;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.base.reactview.ReactBean;
import com.report.AppIdResolver;
import com.report.ExposureReporter;
import com.report.ReportPage;
import com.report.ResImp;

/**
 * 工具类，主要用于埋点处理
 */
public class ReactReportUtil {
    /**
     * Same as the full form, with null tdata.
     */
    public static void reportReactImp(String posid, ReportPage page, ReactView reactView, ReactBean reactBean) {
        reportReactImp(posid, null, page, reactView, reactBean);
    }

    public static void reportReactImp(String posid, String tdata, ReportPage page, ReactView reactView, ReactBean reactBean) {
        // Nothing is reported when the view, bean or page is null, as happens when the processors'
        // host is not this package's ReactView.
        if (reactView == null || reactBean == null || page == null) return;
        try {
            if (!TextUtils.isEmpty(reactBean.click)) {
                String click = AppIdResolver.resolve(reactBean.click);
                ResImp impBean = new ResImp(posid, click, tdata);
                page.reportResImp(impBean);
                ExposureReporter.trackResImp(impBean, reactView);
            }
            // Only the direct items are checked; each uses its own click but the same posid and
            // tdata as the parent.
            if (reactBean != null && reactBean.items != null) {
                for (ReactBean item : reactBean.items) {
                    if (!TextUtils.isEmpty(item.click)) {
                        String itemClick = AppIdResolver.resolve(item.click);
                        ResImp impBean = new ResImp(posid, itemClick, tdata);
                        page.reportResImp(impBean);
                        ExposureReporter.trackResImp(impBean, reactView);
                    }
                }
            }
            // Afterwards, the adapter of each direct RecyclerView child is refreshed.
            int childCount = reactView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = reactView.getChildAt(i);
                if (child instanceof RecyclerView) {
                    RecyclerView.Adapter adapter = ((RecyclerView) child).getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
