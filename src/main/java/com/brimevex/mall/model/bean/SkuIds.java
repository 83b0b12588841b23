/*
 * Request body that names SKUs twice: as a bare list of SKU IDs and as goods/SKU ID pairs. It also
 * carries an optional promotion ID and the IDs of received coupons. Each call to addData or
 * getSingleSku adds one entry to each list, in matching order.
 */
package com.brimevex.mall.model.bean;

import com.google.gson.annotations.SerializedName;
import com.brimevex.mall.business.goods.entity.ShoppingCartResp;

import java.util.ArrayList;
import java.util.List;

public class SkuIds {

    public List<Long> sku_ids;

    public List<GoodsSkuId> goods_sku_ids;
    public String promotion_id;
    @SerializedName("receive_coupon_ids")
    public String[] received_coupon_ids;


    /**
     * Ignores a null bean and returns this unchanged. Otherwise it creates any missing list and
     * appends the bean's sku_id to both lists, so repeated calls add entries, duplicates included.
     */
    public SkuIds addData(ShoppingCartResp.GoodsBean goodsBean) {
        if (goodsBean == null) {
            return this;
        }
        if (sku_ids == null) {
            sku_ids = new ArrayList<>();
        }
        if (goods_sku_ids == null) {
            goods_sku_ids = new ArrayList<>();
        }
        sku_ids.add(goodsBean.sku_id);
        GoodsSkuId goodsSkuId = new GoodsSkuId();
        goodsSkuId.goods_id = goodsBean.goods_id;
        goodsSkuId.sku_id = goodsBean.sku_id;
        goods_sku_ids.add(goodsSkuId);

        return this;
    }

    /**
     * Builds a body with one SKU in each list; promotion_id and received_coupon_ids stay null.
     */
    public static SkuIds getSingleSku(String goods_id, long sku_id) {
        SkuIds result = new SkuIds();
        result.sku_ids = new ArrayList<>();
        result.sku_ids.add(sku_id);

        result.goods_sku_ids = new ArrayList<>();
        GoodsSkuId goodsSkuId = new GoodsSkuId();
        goodsSkuId.goods_id = goods_id;
        goodsSkuId.sku_id = sku_id;
        result.goods_sku_ids.add(goodsSkuId);

        return result;
    }

    public static class GoodsSkuId {
        public String goods_id;
        public long sku_id;
    }
}
