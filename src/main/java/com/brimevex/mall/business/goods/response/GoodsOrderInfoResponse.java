/*
 * Carries bubble text and an int position for that bubble; IGoodsDetailView.showDiscountBubbleView
 * receives the whole response.
 */
package com.brimevex.mall.business.goods.response;

import com.brimevex.mall.entity.response.BaseResponse;

import java.io.Serializable;

public class GoodsOrderInfoResponse extends BaseResponse {

    public GoodsOrderInfo data;

    public static class GoodsOrderInfo implements Serializable {
        public int bubble_position; // 气泡位置
        public String bubble; // 文案
    }
}
