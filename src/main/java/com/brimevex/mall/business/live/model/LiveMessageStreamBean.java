package com.brimevex.mall.business.live.model;

/**
 * One frame of the message socket; data is the JSON text of its payload, read by data_type.
 */
public class LiveMessageStreamBean {
    public String type;
    public String data_type;
    public String live_id;
    public String data;
}
