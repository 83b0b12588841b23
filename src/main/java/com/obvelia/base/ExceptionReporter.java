/*
 * Thin static wrapper around the shared ErrorReport instance: report(boolean) initialises it with
 * the debug flag and a fixed key, and report(Throwable) forwards each throwable to it.
 */
package com.obvelia.base;

import com.github.galnobex.libs.basic.warn.ErrorReport;

public class ExceptionReporter {

    /**
     * Initialises the shared ErrorReport. Call it before report(Throwable).
     */
    public static void report(boolean isDebugEnabled) {
        ErrorReport.getInstance().init(isDebugEnabled, "9ecd59401b9571be731596a368866a03a327ffd21ef362f0f13367b3b0467bcd");
    }

    public static void report(Throwable throwable) {
        ErrorReport.getInstance().report(throwable);
    }
}
