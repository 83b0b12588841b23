package com.brimevex.mall.business.shoppingcar.model;

import com.brimevex.mall.business.goods.entity.ShoppingCartResp;
import com.brimevex.mall.model.bean.Recommend;
import com.brimevex.mall.entity.goodsentity.GeneralGoodsEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns the cart answer into list rows: each shop with its goods, grouped under their promotion
 * (the first goods of a promotion shows its title, the first goods without one after them a
 * divider), then the goods no longer sold; the recommendations go after them.
 */
public class CartDataTransform {

    public static CartItem getEmptyCartItem() {
        return new CartItem(4001, null);
    }

    public static List<CartItem> transform(ShoppingCartResp cart) {
        List<CartItem> rows = new ArrayList<>();
        if (cart != null && cart.items != null) {
            for (ShoppingCartResp.CartMall mall : cart.items) {
                CartItem mallRow = new CartItem(1001, mall);
                rows.add(mallRow);
                for (ShoppingCartResp.GoodsBean goods : groupByPromotion(mall.goods)) {
                    CartItem goodsRow = new CartItem(2001, goods);
                    goodsRow.checkEnable = true;
                    mallRow.addCorrelativeItem(goodsRow);
                    rows.add(goodsRow);
                }
                mallRow.checkEnable = !mallRow.getCorrelativeItems().isEmpty();
            }
        }
        if (cart != null && cart.disabled_goods != null && !cart.disabled_goods.isEmpty()) {
            CartItem title = new CartItem(1002, null);
            rows.add(title);
            for (ShoppingCartResp.GoodsBean goods : cart.disabled_goods) {
                CartItem goodsRow = new CartItem(2004, goods);
                title.addCorrelativeItem(goodsRow);
                rows.add(goodsRow);
            }
        }
        if (rows.isEmpty()) {
            rows.add(getEmptyCartItem());
        }
        return rows;
    }

    /**
     * A shop's goods with those of one promotion together, promotions in the order they first
     * come, then the goods without one; sets the title and divider flags.
     */
    static List<ShoppingCartResp.GoodsBean> groupByPromotion(List<ShoppingCartResp.GoodsBean> goods) {
        Map<String, List<ShoppingCartResp.GoodsBean>> promotions = new LinkedHashMap<>();
        List<ShoppingCartResp.GoodsBean> none = new ArrayList<>();
        for (ShoppingCartResp.GoodsBean g : goods == null ? new ArrayList<ShoppingCartResp.GoodsBean>() : goods) {
            g.showPromotionTitle = false;
            g.showNoPromotionDivider = false;
            if (g.promotion_id == null || g.promotion_id.isEmpty()) {
                none.add(g);
            } else {
                if (!promotions.containsKey(g.promotion_id)) {
                    g.showPromotionTitle = true;
                    promotions.put(g.promotion_id, new ArrayList<ShoppingCartResp.GoodsBean>());
                }
                promotions.get(g.promotion_id).add(g);
            }
        }
        List<ShoppingCartResp.GoodsBean> ordered = new ArrayList<>();
        for (List<ShoppingCartResp.GoodsBean> group : promotions.values()) {
            ordered.addAll(group);
        }
        if (!ordered.isEmpty() && !none.isEmpty()) {
            none.get(0).showNoPromotionDivider = true;
        }
        ordered.addAll(none);
        return ordered;
    }

    /** The recommendations' rows: their title, then one row a goods. */
    public static List<CartItem> recommendRows(Recommend recommend) {
        List<CartItem> rows = new ArrayList<>();
        if (recommend == null || recommend.items == null || recommend.items.isEmpty()) {
            return rows;
        }
        rows.add(new CartItem(1003, recommend));
        for (GeneralGoodsEntity goods : recommend.items) {
            rows.add(new CartItem(3001, goods));
        }
        return rows;
    }
}
