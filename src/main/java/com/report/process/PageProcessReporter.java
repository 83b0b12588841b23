package com.report.process;

import com.brimevex.mall.utils.ReportDataUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the load stages of a page (start, resume, cache or net finish, failure, close) as
 * "page_process" events. Automatic stages go out only for pages that need them, and resume, finish
 * and failure go out once per page, kept by the page's process flags.
 */
public interface PageProcessReporter {
    int FLAG_RESUME = 1;
    int FLAG_CACHE_FINISH = 2;
    int FLAG_NET_FINISH = 3;
    int FLAG_FAILED = 4;

    boolean getProcessFlag(int position);

    void changeProcessFlag(int position, boolean flag);

    boolean isNeedAutoProcess();

    String getProcessTag();

    Map<String, String> buildCustomProcessInfo();

    default void reportProcessEvent(boolean auto, String event, Map<String, String> info) {
        reportProcessEventWithCost(auto, event, info, -1);
    }

    /**
     * auto events need {@link #isNeedAutoProcess()}; a negative cost is left out.
     */
    default void reportProcessEventWithCost(boolean auto, String event, Map<String, String> info, long cost) {
        if (auto && !isNeedAutoProcess()) {
            return;
        }
        Map<String, String> extra = new HashMap<>();
        Map<String, String> custom = buildCustomProcessInfo();
        if (custom != null) {
            extra.putAll(custom);
        }
        if (info != null) {
            extra.putAll(info);
        }
        extra.put("process_tag", getProcessTag());
        if (cost >= 0) {
            extra.put("cost", String.valueOf(cost));
        }
        ReportDataUtils.reportEvent("page_process", event, null, this, null, extra);
    }

    default void reportProcessResume(Map<String, String> info) {
        reportProcessOnce(FLAG_RESUME, "load_resume", info);
    }

    default void reportProcessResumeFinish(boolean fromNet, Map<String, String> info) {
        reportProcessOnce(fromNet ? FLAG_NET_FINISH : FLAG_CACHE_FINISH, "load_finish", info);
    }

    default void reportProcessResumeFinish(Map<String, String> info) {
        reportProcessResumeFinish(true, info);
    }

    default void reportProcessFailed(Map<String, String> info) {
        reportProcessOnce(FLAG_FAILED, "load_failed", info);
    }

    default void reportProcessOnce(int flag, String event, Map<String, String> info) {
        if (getProcessFlag(flag) || !isNeedAutoProcess()) {
            return;
        }
        changeProcessFlag(flag, true);
        reportProcessEvent(true, event, info);
    }
}
