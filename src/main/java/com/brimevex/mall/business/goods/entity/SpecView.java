package com.brimevex.mall.business.goods.entity;

import java.io.Serializable;

/**
 * One spec value of a sku: the spec's name (key), the value and the value's id.
 */
public class SpecView implements Serializable {
    private String spec_key;
    private String spec_value;
    private long spec_id;

    public SpecView() {
    }

    public SpecView(String spec_key, String spec_value, long spec_id) {
        this.spec_key = spec_key;
        this.spec_value = spec_value;
        this.spec_id = spec_id;
    }

    public String getSpec_key() {
        return spec_key;
    }

    public void setSpec_key(String spec_key) {
        this.spec_key = spec_key;
    }

    public String getSpec_value() {
        return spec_value;
    }

    public long getSpec_id() {
        return spec_id;
    }
}
