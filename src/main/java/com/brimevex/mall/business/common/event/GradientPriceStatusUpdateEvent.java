/*
 * Plain data holder carrying an id and a status value.
 */
package com.brimevex.mall.business.common.event;

public class GradientPriceStatusUpdateEvent {
    public String id;
    public int status;
}
