package com.brinotia.innotechchat.core;

/**
 * The chat client's log of connection events, handed to the reporter the host app sets.
 */
public class IMReport {

    private static final IMReport INSTANCE = new IMReport();

    private IReport report;

    public interface IReport {
        void reportIMError(String msg);
    }

    public static IMReport getInstance() {
        return INSTANCE;
    }

    public void setReport(IReport report) {
        this.report = report;
    }

    public void report(String msg) {
        if (report != null) {
            report.reportIMError(msg);
        }
    }
}
