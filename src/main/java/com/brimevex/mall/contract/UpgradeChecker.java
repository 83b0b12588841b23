package com.brimevex.mall.contract;

import android.app.Activity;

import com.report.ReportPage;

/**
 * App upgrade check ("UPDATE_MANAGER"). The result is posted on the EventBus as an {@link UpgradeState}.
 */
public interface UpgradeChecker {
    /** @param showDialog whether the result is shown to the user (a manual check) */
    void checkUpdate(boolean showDialog, Activity activity, ReportPage page);

    /** Same check, as the web bridge calls it. */
    void checkUpgrade(boolean showDialog, Activity activity, ReportPage page);

    boolean hasNewVersion();

    /** Posted when a check ends: showDialog false means the check failed. */
    class UpgradeState {
        public boolean showDialog;
        public boolean forceUpdate;

        public UpgradeState(boolean showDialog, boolean forceUpdate) {
            this.showDialog = showDialog;
            this.forceUpdate = forceUpdate;
        }
    }
}
