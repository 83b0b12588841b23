/*
 * Holds an is_latest flag and the latest UpgradeEntity, read and written through plain accessors.
 */
package com.brimevex.mall.model.bean;

import com.brimevex.mall.entity.UpgradeEntity;

public class UpgradeBean {

    private boolean is_latest;
    private UpgradeEntity latest;

    /**
     * False when never set, so a missing flag reads as not latest.
     */
    public boolean isIs_latest() {
        return is_latest;
    }

    public void setIs_latest(boolean is_latest) {
        this.is_latest = is_latest;
    }

    public UpgradeEntity getLatest() {
        return latest;
    }

    public void setLatest(UpgradeEntity latest) {
        this.latest = latest;
    }


}
