package com.brimevex.mall.support;

import com.brimevex.mall.contract.UpgradeChecker;

/**
 * EventBus events of the app upgrade check.
 */
public class UpdateEvents {
    /** Posted when an upgrade check ends; subscribers of {@link UpgradeChecker.UpgradeState} receive it too. */
    public static class UpdateResultEvent extends UpgradeChecker.UpgradeState {
        public UpdateResultEvent(boolean showDialog, boolean forceUpdate) {
            super(showDialog, forceUpdate);
        }
    }
}
