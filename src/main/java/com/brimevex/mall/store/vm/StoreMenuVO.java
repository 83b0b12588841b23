/*
 * Describes one entry of a store menu by its type code. The constructor chooses a title and a
 * drawable icon, and for the cart, store details and home types it also creates a navigation
 * builder. Share and customer service entries get no builder. getRouter adds the mall id to that
 * builder before handing it to the caller.
 */
package com.brimevex.mall.store.vm;

import android.support.annotation.IdRes;

import com.github.galnobex.libs.basic.net.base.IBaseDTO;
import com.brimevex.mall.app.R;
import com.brimevex.mall.router.ClickEventBuilder;

public class StoreMenuVO implements IBaseDTO {

    public static final int TYPE_SHARE = 0;
    public static final int TYPE_CART = 1;
    public static final int TYPE_DETAILS = 2;
    public static final int TYPE_KEFU = 3;
    public static final int TYPE_HOME = 4;

    @IdRes
    private int iconRes;

    private String title;

    private ClickEventBuilder.NavBuilder builder;

    //0 分享，1 购物车、2 店铺详情、3、联系客服、4 首页
    private final int type;

    /**
     * An unknown type code leaves the title null, the icon 0 and the builder null, and only the
     * type is stored.
     */
    public StoreMenuVO( int type) {
        if (type == TYPE_SHARE) {
            title = "分享";
            iconRes = R.drawable.ic_store_menu_share;
        } else if (type == TYPE_CART) {
            title = "购物车";
            iconRes = R.drawable.ic_store_menu_shop;
            builder =ClickEventBuilder.create("brimevex://shopping_cart");
        } else if (type == TYPE_DETAILS) {
            title = "店铺详情";
            iconRes = R.drawable.ic_store_menu_store;
            builder = ClickEventBuilder.create("/x/mall_info.html");
        } else if (type == TYPE_KEFU) {
            title = "联系客服";
            iconRes = R.drawable.ic_store_menu_kefu;
        } else if (TYPE_HOME == type){
            title = "首页";
            iconRes = R.drawable.ic_store_menu_app_home;
            builder = ClickEventBuilder.create("brimevex://main");
        }
        this.type = type;
    }

    public boolean isShare(){
        return type == TYPE_SHARE;
    }

    /**
     * Returns null for share, customer service and unknown types. Otherwise it puts mall_id as a
     * decimal string (1024 becomes "1024") into this item's single builder, so each call puts the
     * value into the same builder.
     */
    public ClickEventBuilder.NavBuilder getRouter(long mallId) {
        if (builder != null) {
            builder.put("mall_id", mallId + "");
        }
        return builder;
    }

    public int getType() {
        return type;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "StoreMenuVO{" +
                "iconRes=" + iconRes +
                ", title='" + title + '\'' +
                ", builder=" + builder +
                ", type=" + type +
                '}';
    }
}
