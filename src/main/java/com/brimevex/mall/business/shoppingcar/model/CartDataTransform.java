package com.brimevex.mall.business.shoppingcar.model;

import com.brimevex.mall.business.goods.entity.ShoppingCartResp;

import java.util.ArrayList;
import java.util.List;

/** Turns the cart answer into list rows: each shop with its goods, then the goods no longer sold. */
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
                for (ShoppingCartResp.GoodsBean goods : mall.goods == null ? new ArrayList<ShoppingCartResp.GoodsBean>() : mall.goods) {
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
}
