/*
 * Layout config for the user-center page: items lists module descriptors by type, each with
 * template and data fields. getStaticBricks builds a fixed default list of items, and isLegal
 * tells whether a type string is one of the accepted constants.
 */
package com.brimevex.mall.business.my.response;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ModuleConfig {

    public static final String MODULE_MY_ACCOUNT = "sys_my_account";//账户金额
    public static final String MODULE_NOTIFICATION = "notification";//通知栏
    public static final String MODULE_MY_ORDER = "sys_my_order";//订单列表
    public static final String MODULE_MY_FUND = "sys_my_fund";
    public static final String MODULE_MY_COUPON = "sys_my_coupon";//优惠券
    public static final String MODULE_MY_TOOLS = "sys_my_tools";//更多工具
    public static final String MODULE_TEMPLATE = "dep_tpl";
    public static final String MODULE_ADS = "sys_my_ads";//广告坑
    /**
     * Returns a new list on every call with six type-only items in this order: account,
     * notification, order, fund, coupon, tools; the other item fields stay null.
     */
    public static List<Item> getStaticBricks() {
        List<Item> bricks = new ArrayList<>();
        bricks.add(new Item(MODULE_MY_ACCOUNT));
        bricks.add(new Item(MODULE_NOTIFICATION));
        bricks.add(new Item(MODULE_MY_ORDER));
        bricks.add(new Item(MODULE_MY_FUND));
        bricks.add(new Item(MODULE_MY_COUPON));
        bricks.add(new Item(MODULE_MY_TOOLS));
        return bricks;
    }


    /**
     * True only for seven constants: account, order, fund, coupon, tools, ads and template.
     * Notification is not among them, and null or any other string gives false.
     */
    public static boolean isLegal(String type){
        return TextUtils.equals(MODULE_MY_ACCOUNT,type)||TextUtils.equals(MODULE_MY_ORDER,type)
                ||TextUtils.equals(MODULE_MY_FUND,type)||TextUtils.equals(MODULE_MY_COUPON,type)
                ||TextUtils.equals(MODULE_MY_TOOLS,type)||TextUtils.equals(MODULE_ADS,type)
                ||TextUtils.equals(MODULE_TEMPLATE,type)
                ;
    }

    public List<Item> items;
    public static class Item {
        public String type;
        public String tpl_id;
        public String tpl;
        public String data_path;
        public String pos_id;

        public Item(String type) {
            this.type = type;
        }
    }
}
