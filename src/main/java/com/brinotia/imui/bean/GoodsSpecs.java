package com.brinotia.imui.bean;

/**
 * One key/value spec of a goods item, held in goods_specs by the order, refund and return beans.
 */
public class GoodsSpecs {
    /**
     * spec_id : 0
     * spec_key : string
     * spec_value : string
     */

    public int spec_id;
    public String spec_key;
    public String spec_value;
}
