/*
 * Records one activity's behaviour while it lives: touches, scrolls of tracked RecyclerViews,
 * ViewPager positions, and other activities started or destroyed meanwhile. Each record is
 * appended to a semicolon-separated log and stamped with milliseconds since construction. The
 * constructor captures display metrics into a PageContextDTO and registers application-wide
 * lifecycle callbacks. When the tracked activity is destroyed, the callbacks are unregistered and
 * report() sends all three logs as one PageReportDTO string through ReportDataUtils.reportError.
 */
package com.solrato.track.pagebehavior;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.brimevex.mall.tracker.TimeTracker;
import com.brimevex.mall.utils.LogUtils2;
import com.brimevex.mall.utils.ReportDataUtils;
import com.report.PageInfo;
import com.report.ReportPage;

/**
 * 页面行为追踪
 *
 * 记录页面内的触摸、滑动和页面跳转, 页面退出时合并上报
 * touch      触摸日志, 时间:名称:x:y
 * resp       滑动日志, 时间:名称:值:值
 * pv         页面日志, 时间:名称:页面名#关键参数
 */
public class PageResumeTrack {

    private Activity activity;
    private PageBehaviorCallback activityCallbacks;
    private PageContextDTO pageContext;
    private String pagePath;

    /**
     * report() does not clear these builders, so a second report call repeats the earlier entries.
     */
    private StringBuilder touchLog = new StringBuilder();
    private StringBuilder scrollLog = new StringBuilder();
    private StringBuilder pageLog = new StringBuilder();
    private long startTime;

    public PageResumeTrack(Activity activity, String pagePath) {
        // Base time for every log entry's relative timestamp and for the context DTO.
        this.startTime = System.currentTimeMillis();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        this.pageContext = new PageContextDTO(dm.density, dm.widthPixels, dm.heightPixels, startTime);
        this.pagePath = pagePath;
        this.activity = activity;
        registerLifecycle(activity);

        // Logs how long construction took, including lifecycle registration.
        TimeTracker.getInstance().trackSilentEvent("PageResume construct duration[" + (System.currentTimeMillis() - startTime) + "]");
    }

    /**
     * 页面回退时,先回调这个方法
     */
    public void onPageExit(Activity activity) {
        LogUtils2.debug("PageResume", "page resume back " + activity);
        // Set by the constructor, so this is normally non-null; unregistering lets no further
        // activities be logged after exit.
        if (null != activityCallbacks) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(activityCallbacks);
        }
        report();
    }

    public void report() {
        PageReportDTO reportDTO = new PageReportDTO(pageContext, pagePath, touchLog.toString(), scrollLog.toString(), pageLog.toString());
        ReportDataUtils.reportError(reportDTO.toString());
    }

    /**
     * Track点击回调
     */
    public void onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN and ACTION_UP are logged, with an empty name and coordinates truncated
        // to int; a tap at (120.7, 300.2) 50 ms after construction adds "50::120:300".
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                appendTouch("", (int) event.getX(), (int) event.getY());
                break;
            case MotionEvent.ACTION_UP:
                appendTouch("", (int) event.getX(), (int) event.getY());
                break;
            default:
                break;
        }
    }

    /**
     * 追踪子View的滑动事件
     */
    public void trackScroll(String name, View scrollView) {
        // An empty name attaches nothing, so that view's scrolls are not logged.
        if (TextUtils.isEmpty(name)) {
            return;
        }

        // Only RecyclerView is supported; its listener writes straight into the scroll log.
        if (scrollView instanceof RecyclerView) {
            ((RecyclerView) scrollView).addOnScrollListener(new APageResumeScrollListener(name) {
                @Override
                void reportScroll(String name, String x, String y) {
                    appendScroll(name, x, y);
                }
            });
        } else {
            LogUtils2.warn("Now version can not support this type view");
        }
    }

    private void registerLifecycle(Activity activity) {
        // Guards against registering a second set of callbacks on the application.
        if (null == activityCallbacks) {
            activityCallbacks = new PageBehaviorCallback() {
                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(@NonNull Activity activity) {
                    super.onActivityStarted(activity);
                    // The tracked activity's own start is skipped; any other activity started
                    // while tracking is logged as a page entry.
                    if (activity == PageResumeTrack.this.activity) {
                        return;
                    }
                    trackActivity("", activity);
                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                    // Destroying the tracked activity ends tracking and sends the report; other
                    // activities are logged again on destroy, so one may appear twice.
                    if (activity == PageResumeTrack.this.activity) {
                        onPageExit(activity);
                    } else {
                        trackActivity("", activity);
                    }
                }
            };
            activity.getApplication().registerActivityLifecycleCallbacks(activityCallbacks);
        }
    }

    private void appendTouch(String name, int x, int y) {
        if (touchLog.length() > 0) {
            touchLog.append(";");
        }
        touchLog.append((System.currentTimeMillis() - startTime)).append(":");
        touchLog.append(name).append(":");
        touchLog.append(x).append(":")
                .append(y);
    }

    private void trackActivity(String name, Activity activity) {
        String pageName = null;
        String title = null;
        // Name resolution: a ReportPage with PageInfo gives pageName plus keyParam as the title;
        // otherwise the class's simple name is used.
        if (activity instanceof ReportPage) {
            PageInfo pageInfo = ((ReportPage) activity).getPageInfo();
            if (pageInfo == null) {
                pageName = activity.getClass().getSimpleName();
            } else {
                pageName = pageInfo.pageName;
                title = pageInfo.keyParam;
            }
        } else {
            pageName = activity.getClass().getSimpleName();
        }
        appendPage(name, pageName, title);
    }

    private void appendPage(String name, String page, String title) {
        // Possible when a PageInfo carries an empty pageName; the entry is dropped.
        if (TextUtils.isEmpty(page)) {
            return;
        }
        if (pageLog.length() > 0) {
            pageLog.append(";");
        }
        pageLog.append((System.currentTimeMillis() - startTime)).append(":");
        pageLog.append(name).append(":");
        pageLog.append(page);
        // The title is appended after '#', e.g. "1200::Detail#42" for page Detail with key 42 at
        // 1200 ms.
        if (!TextUtils.isEmpty(title)) {
            pageLog.append("#").append(title);
        }
    }

    /**
     * Package-private so that both the RecyclerView listener and TagViewPageChangeListener can
     * append; x and y are written exactly as passed.
     */
    void appendScroll(String pageName, String x, String y) {
        if (scrollLog.length() > 0) {
            scrollLog.append(";");
        }
        scrollLog.append(System.currentTimeMillis() - startTime).append(":");
        scrollLog.append(pageName).append(":");
        scrollLog.append(x).append(":")
                .append(y);
    }
}
