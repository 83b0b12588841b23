package com.brimevex.mall.entity;

import java.io.Serializable;

/**
 * 最新版本: the latest app version the upgrade check returns; force_update asks the user to upgrade before going on.
 */
public class UpgradeEntity implements Serializable {
    private boolean force_update;
    private String version_name;

    public boolean isForce_update() {
        return force_update;
    }

    public String getVersion_name() {
        return version_name;
    }
}
