package com.brimevex.mall.business.mine;

import com.brimevex.mall.business.my.response.ModuleConfig;

/**
 * One row of the "My" page: its type picks the holder, data is what the row's controller loaded or
 * what the page handed it (goods for type 5, guess-you-like customs for type 9, the title of the
 * goods for type 10).
 */
public class MineItem {
    public static final int TYPE_USER_INFO = 1;
    public static final int TYPE_NOTIFICATION = 2;
    public static final int TYPE_ORDER = 3;
    public static final int TYPE_FUND = 4;
    public static final int TYPE_GOODS = 5;
    public static final int TYPE_COUPON = 6;
    public static final int TYPE_ENTRIES = 7;
    public static final int TYPE_ADS = 8;
    public static final int TYPE_FAV = 9;
    public static final int TYPE_RECOMMEND_TITLE = 10;
    public static final int TYPE_TEMPLATE = 11;
    public static final int TYPE_DEFAULT = 0;

    private final int type;
    private Object data;
    private String posId = "";
    /** The module config brick of the row (a template row's template and data path). */
    private ModuleConfig.Item brick;

    public MineItem(int type) {
        this.type = type;
    }

    /** The row of a brick of the page's module config; types the page has no row for give TYPE_DEFAULT. */
    public static MineItem fromBrick(ModuleConfig.Item brick) {
        int type;
        switch (brick.type == null ? "" : brick.type) {
            case ModuleConfig.MODULE_MY_ACCOUNT:
                type = TYPE_USER_INFO;
                break;
            case ModuleConfig.MODULE_NOTIFICATION:
                type = TYPE_NOTIFICATION;
                break;
            case ModuleConfig.MODULE_MY_ORDER:
                type = TYPE_ORDER;
                break;
            case ModuleConfig.MODULE_MY_FUND:
                type = TYPE_FUND;
                break;
            case ModuleConfig.MODULE_MY_COUPON:
                type = TYPE_COUPON;
                break;
            case ModuleConfig.MODULE_MY_TOOLS:
                type = TYPE_ENTRIES;
                break;
            case ModuleConfig.MODULE_ADS:
                type = TYPE_ADS;
                break;
            case ModuleConfig.MODULE_TEMPLATE:
                type = TYPE_TEMPLATE;
                break;
            default:
                type = TYPE_DEFAULT;
        }
        MineItem item = new MineItem(type);
        if (brick.pos_id != null) item.posId = brick.pos_id;
        item.brick = brick;
        return item;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getPosId() {
        return posId;
    }

    public ModuleConfig.Item getBrick() {
        return brick;
    }
}
