/*
 * Coupon mall short-image item. It pairs a CouponEntity with posid and reports view type 2.
 */
package com.brimevex.mall.business.goods;

import com.brimevex.mall.business.common.model.ItemModel;
import com.brimevex.mall.business.common.itementity.CouponEntity;

/**
 * <p>
 * 开心券商城(短图模式）
 * </p>
 */

public class CouponMallShortEntity implements ItemModel {
    public CouponEntity couponEntity;
    public String posid;

    @Override
    public int getViewType() {
        // The long variant uses 0 and the half variant uses 1.
        return 2;
    }

}
