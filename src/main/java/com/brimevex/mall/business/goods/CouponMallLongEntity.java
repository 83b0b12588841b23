/*
 * Coupon mall long-image item. It pairs a CouponEntity with posid and reports view type 0.
 */
package com.brimevex.mall.business.goods;

import com.brimevex.mall.business.common.model.ItemModel;
import com.brimevex.mall.business.common.itementity.CouponEntity;

/**
 * <p>
 * 开心券商城(长图模式）
 * </p>
 */

public class CouponMallLongEntity implements ItemModel {

    public CouponEntity couponEntity;
    public String posid;

    @Override
    public int getViewType() {
        // The half variant uses 1 and the short variant uses 2.
        return 0;
    }

}
