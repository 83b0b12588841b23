/*
 * Each default method forwards to a PageProcessReporter method, so a page implementing both
 * interfaces supplies its process flags and tag once.
 */
package com.report.lifecycle;

import com.report.ReportPage;
import com.report.process.PageProcessReporter;

import java.util.Map;

/**
 * The fragment-side names of the load-stage reports of {@link PageProcessReporter}.
 */
public interface LifecycleReporter extends PageProcessReporter, ReportPage {

    default void report(boolean auto, String event, Map<String, String> info) {
        reportProcessEvent(auto, event, info);
    }

    default void reportWithDuration(boolean auto, String event, Map<String, String> info, long duration) {
        reportProcessEventWithCost(auto, event, info, duration);
    }

    /**
     * This goes out once per page; fromNet chooses between the net and the cache finish flag.
     */
    default void reportResumeFinish(boolean fromNet, Map<String, String> info) {
        reportProcessResumeFinish(fromNet, info);
    }

    /**
     * Despite the name, this sends load_resume with no extra info, once per page.
     */
    default void reportLoadFinishDefault() {
        reportProcessResume(null);
    }
}
