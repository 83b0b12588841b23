package com.brimevex.mall.business.shoppingcar.model;

import com.brimevex.mall.business.goods.entity.ShoppingCartResp;
import com.brimevex.mall.model.bean.SkuIds;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the cart list. type: 1001 shop header, 2001 goods on sale, 1002 title of the goods
 * no longer sold, 2004 a goods no longer sold, 4001 the empty cart, 1003 title of the
 * recommendations, 3001 a recommended goods. A goods row points at its
 * shop row (getCorrelativeItem), a shop or title row at its goods rows (getCorrelativeItems).
 */
public class CartItem {
    public final int type;
    public final Object data;
    public boolean checkEnable;
    private boolean checked;
    private CartItem correlativeItem;
    private final List<CartItem> correlativeItems = new ArrayList<>();

    public CartItem(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public boolean isChecked() {
        return checked;
    }

    public void changeChecked(boolean checked) {
        this.checked = checked;
    }

    public CartItem getCorrelativeItem() {
        return correlativeItem;
    }

    public List<CartItem> getCorrelativeItems() {
        return correlativeItems;
    }

    /** Links a goods row under its shop (or title) row. */
    public void addCorrelativeItem(CartItem goods) {
        correlativeItems.add(goods);
        goods.correlativeItem = this;
    }

    public static ShoppingCartResp.GoodsBean getGoodsBean(CartItem item) {
        return item != null && item.data instanceof ShoppingCartResp.GoodsBean ? (ShoppingCartResp.GoodsBean) item.data : null;
    }

    public static String getGoodsId(CartItem item) {
        ShoppingCartResp.GoodsBean goods = getGoodsBean(item);
        return goods == null ? null : goods.goods_id;
    }

    public static SkuIds getSkuId(CartItem item) {
        ShoppingCartResp.GoodsBean goods = getGoodsBean(item);
        return goods == null ? null : new SkuIds().addData(goods);
    }

    /** The skus of the goods rows among the items; null when there are none. */
    public static SkuIds getSkuIds(List<CartItem> items) {
        SkuIds ids = null;
        for (CartItem item : items == null ? new ArrayList<CartItem>() : items) {
            ShoppingCartResp.GoodsBean goods = getGoodsBean(item);
            if (goods != null) {
                ids = (ids == null ? new SkuIds() : ids).addData(goods);
            }
        }
        return ids;
    }

    public static List<String> getGoodsIds(List<CartItem> items) {
        List<String> ids = new ArrayList<>();
        for (CartItem item : items == null ? new ArrayList<CartItem>() : items) {
            String id = getGoodsId(item);
            if (id != null && !ids.contains(id)) {
                ids.add(id);
            }
        }
        return ids;
    }
}
