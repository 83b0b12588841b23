package com.report;

import android.view.View;

import com.brimevex.mall.utils.ReportDataUtils;
import com.solrato.base.callbacks.ItemController;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Resource exposures of one page: each resource is reported once per page view. A view can carry
 * the exposure it shows; when the view is detached, the page forgets that exposure, so showing it
 * again counts as a new one.
 */
public class ExposureReporter {
    private static final Map<View, ResImp> BOUND = new WeakHashMap<>();

    private final Set<String> reported = new HashSet<>();

    static String keyOf(ResImp resImp) {
        return resImp.posId + "|" + resImp.resId + "|" + resImp.tdata;
    }

    /**
     * Reports the exposure under the page unless it went out already in this page view.
     */
    public void reportImp(ReportPage page, ResImp resImp) {
        if (resImp == null || !reported.add(keyOf(resImp))) {
            return;
        }
        Object target = resImp.getExtraPage() != null ? resImp.getExtraPage() : page;
        Map<String, String> tags = resImp.tagMap == null ? null : new HashMap<>(resImp.tagMap);
        ReportDataUtils.report(target, resImp.posId, resImp.resId, resImp.tdata, tags);
    }

    /**
     * Lets the exposure count again in the page view with this id.
     */
    public void reportImpWithPageId(String pageId, ResImp resImp) {
        if (resImp != null) {
            reported.remove(keyOf(resImp));
        }
    }

    /** A new page view starts: every exposure counts again. */
    public void flush() {
        reported.clear();
    }

    public void release() {
        reported.clear();
    }

    public static void bindResImp(ResImp resImp, View view) {
        if (view != null) {
            BOUND.put(view, resImp);
        }
    }

    public static ResImp getBoundResImp(View view) {
        return view == null ? null : BOUND.get(view);
    }

    /**
     * The view left the screen: the page forgets its exposure.
     */
    public static void reportOnDetach(View view, ReportPage page) {
        ResImp resImp = getBoundResImp(view);
        if (resImp != null && page != null) {
            page.interceptReportResImp(resImp);
        }
    }

    public static void reportOnDetach(View view, ItemController<?, ?> controller) {
        reportOnDetach(view, controller == null ? null : controller.getPage());
    }

    public static void bindView(ResImp resImp, View view) {
        bindResImp(resImp, view);
    }

    public static void trackResImp(ResImp resImp, View view) {
        bindResImp(resImp, view);
    }

    public static void trackExposure(ResImp resImp, View view) {
        bindResImp(resImp, view);
    }

    public static void track(ResImp resImp, View view) {
        bindResImp(resImp, view);
    }

    public static void bind(ResImp resImp, View view) {
        bindResImp(resImp, view);
    }

    public static void attachResImp(ResImp resImp, View view) {
        bindResImp(resImp, view);
    }

    public static void reportDetached(View view, ReportPage page) {
        reportOnDetach(view, page);
    }

    public static void reportExposure(View view, ReportPage page) {
        reportOnDetach(view, page);
    }

    public static void stopTracking(View view, ReportPage page) {
        reportOnDetach(view, page);
    }

    public static void onViewDetached(View view, ReportPage page) {
        reportOnDetach(view, page);
    }

    public static void onDetach(View view, ReportPage page) {
        reportOnDetach(view, page);
    }

    public static void bindPage(View view, ReportPage page) {
        reportOnDetach(view, page);
    }
}
