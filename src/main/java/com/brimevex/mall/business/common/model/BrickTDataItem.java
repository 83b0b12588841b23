package com.brimevex.mall.business.common.model;

/**
 * A brick item that carries the server's tracking data (tdata) and names its resource id for
 * impression reports.
 */
public abstract class BrickTDataItem {
    public String tdata;

    public String getTdata() {
        return tdata;
    }

    public abstract String getResId();
}
