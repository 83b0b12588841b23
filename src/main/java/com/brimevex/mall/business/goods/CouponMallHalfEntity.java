/*
 * Coupon mall half-screen coupon item (non long-image mode). It pairs a CouponEntity with posid
 * and reports view type 1.
 */
package com.brimevex.mall.business.goods;

import com.brimevex.mall.business.common.model.ItemModel;
import com.brimevex.mall.business.common.itementity.CouponEntity;

/**
 * <p>
 * 开心券商城(非长图模式半屏券）
 * </p>
 */

public class CouponMallHalfEntity implements ItemModel {
    public CouponEntity couponEntity;
    public String posid;

    @Override
    public int getViewType() {
        // The long variant uses 0 and the short variant uses 2.
        return 1;
    }

}
