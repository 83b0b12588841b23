/*
 * Plain data holder carrying an id, a status and a checked id.
 */
package com.brimevex.mall.business.common.event;

public class FlashSaleStatusUpdateEvent {
    public String id;
    public int status;
    public int checkedId;
}
