/*
 * Plain data holder carrying an id and a checked id.
 */
package com.brimevex.mall.business.common.event;

public class FlashSaleTabCheckEvent {
    public String id;
    public int checkedId;
}
