/*
 * Discount data for a goods item: discount marks, a promotion list, one reward coin and a coupon
 * list, wrapped in BaseResponse.
 */
package com.brimevex.mall.business.goods.response;

import com.brimevex.mall.business.common.model.MarkModel;
import com.brimevex.mall.business.goods.entity.PromotionEntity;
import com.brimevex.mall.business.common.itementity.CouponEntity;
import com.brimevex.mall.entity.response.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsDiscountResponse extends BaseResponse {

    public GoodsDiscountInfo data;

    public static class GoodsDiscountInfo implements Serializable {

        public ArrayList<MarkModel> discount_mark;
        public List<PromotionEntity> promotions;
        /**
         * A single entry kept apart from promotions; GoodsDetailsCouponView lists it after them.
         */
        public PromotionEntity reward_coin;
        public List<CouponEntity> coupons;
    }

}
