/*
 * Collects chat-screen parameters through chained setters and turns them into an Intent whose
 * extras use the keys in Config. Each setter stores one field and returns the same builder, so
 * setters can be called in any order and only build() reads the fields. Nothing is cleared by
 * build(), so a second call yields an Intent with the same values plus whatever was set in
 * between.
 */
package com.brimevex.mall.im.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.brimevex.mall.activity.BaseActivity;

public class IntentBuilder {
    /**
     * Passed to the Intent constructor and held for the builder's lifetime, so a long-lived
     * builder keeps this Context reachable.
     */
    private Context mContext;
    /**
     * When left null, build() falls back to BaseActivity.
     */
    private Class<? extends Activity> mActivityClass;

    private boolean showUserNick;
    private Bundle bundle;
    private String titleName;
    private String offset;
    /**
     * Set through setServiceIMNumber and written under EXTRA_SERVICE_IM_NUMBER, not under a key
     * named after this field.
     */
    private String toChatUsername;
    private String shopImg;
    private String shopName;
    /**
     * Written only when true, so a reader has to use false as the default.
     */
    private boolean kefu;
    private String goodsId;
    /**
     * Sent under EXTRA_MALL.
     */
    private String mallId;
    private String orderId;
    /**
     * Sent under EXTRA_GOODS_PRICE; priceValue is a separate field sent under EXTRA_PRICE_VALUE.
     */
    private String price;
    private String priceValue;
    private String moneyType;
    private String refMallId;
    private String refMallName;
    private String refMallIm;
    /**
     * This field, complainReason and suggestionId are written only when non-empty.
     */
    private String toRole;
    private String complainReason;
    private String suggestionId;

    public String getOffset() {
        return offset;
    }

    public IntentBuilder setOffset(String offsetParam) {
        offset = offsetParam;
        return this;
    }

    public String getShopImg() {
        return shopImg;
    }

    public IntentBuilder setShopImg(String shopImg) {
        this.shopImg = shopImg;
        return this;
    }

    public String getShopName() {
        return shopName;
    }

    public IntentBuilder setShopName(String shopName) {
        this.shopName = shopName;
        return this;
    }

    public IntentBuilder setMallId(String mallId) {
        this.mallId = mallId;
        return this;
    }

    public String getPrice() {
        return price;
    }

    public String getMallId() {
        return mallId;
    }

    public IntentBuilder setPrice(String price) {
        this.price = price;
        return this;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public IntentBuilder setGoodsId(String goodsId) {
        this.goodsId = goodsId;
        return this;
    }

    public IntentBuilder setKefu(boolean isKefu) {
        kefu = isKefu;
        return this;
    }

    public IntentBuilder(Context context) {
        mContext = context;
    }

    public IntentBuilder setTargetClass(Class<? extends Activity> activityClass) {
        mActivityClass = activityClass;
        return this;
    }

    public IntentBuilder setServiceIMNumber(String number) {
        toChatUsername = number;
        return this;
    }

    public IntentBuilder setShowUserNick(boolean showNick) {
        showUserNick = showNick;
        return this;
    }

    public IntentBuilder setTitleName(String name) {
        titleName = name;
        return this;
    }

    public IntentBuilder setBundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    public IntentBuilder setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public String getPriceValue() {
        return priceValue;
    }

    public IntentBuilder setPriceValue(String priceValue) {
        this.priceValue = priceValue;
        return this;
    }

    public String getMoneyType() {
        return moneyType;
    }

    public IntentBuilder setMoneyType(String moneyType) {
        this.moneyType = moneyType;
        return this;
    }

    public IntentBuilder setRefMallId(String refMallId) {
        this.refMallId = refMallId;
        return this;
    }

    public IntentBuilder setRefMallName(String refMallName) {
        this.refMallName = refMallName;
        return this;
    }

    public IntentBuilder setRefMallIm(String refMallIm) {
        this.refMallIm = refMallIm;
        return this;
    }

    public IntentBuilder setToRole(String toRole) {
        this.toRole = toRole;
        return this;
    }

    public IntentBuilder setComplainReason(String complainReason) {
        this.complainReason = complainReason;
        return this;
    }

    public IntentBuilder setSuggestionId(String suggestionId) {
        this.suggestionId = suggestionId;
        return this;
    }

    /**
     * Creates a new Intent on each call. Title, shop, goods, price, mall, offset, order, price
     * value and money type are added when non-null, so an empty string still becomes an extra; the
     * service number, referral mall fields, role, complaint reason and suggestion id are skipped
     * when null or empty.
     */
    public Intent build() {
        // The default is stored back into the field, so later builds keep BaseActivity unless
        // setTargetClass is called again.
        if (mActivityClass == null) {
            mActivityClass = BaseActivity.class;
        }
        Intent intent = new Intent(mContext, mActivityClass);
        if (!TextUtils.isEmpty(toChatUsername)) {
            intent.putExtra(Config.EXTRA_SERVICE_IM_NUMBER, toChatUsername);
        }
        if (titleName != null) {
            intent.putExtra(Config.EXTRA_TITLE_NAME, titleName);
        }
        if (kefu) {
            intent.putExtra(Config.EXTRA_KEFU, kefu);
        }
        if (shopImg != null) {
            intent.putExtra(Config.EXTRA_SHOP_IMG, shopImg);
        }
        if (shopName != null) {
            intent.putExtra(Config.EXTRA_SHOP_NAME, shopName);
        }
        if (goodsId != null) {
            intent.putExtra(Config.EXTRA_GOODS_ID, goodsId);
        }
        if (price != null) {
            intent.putExtra(Config.EXTRA_GOODS_PRICE, price);
        }
        if (mallId != null) {
            intent.putExtra(Config.EXTRA_MALL, mallId);
        }
        if (offset != null) {
            intent.putExtra(Config.EXTRA_OFFSET, offset);
        }
        if (orderId != null) {
            intent.putExtra(Config.EXTRA_ORDER_ID, orderId);
        }
        if (priceValue != null) {
            intent.putExtra(Config.EXTRA_PRICE_VALUE, priceValue);
        }
        if (moneyType != null) {
            intent.putExtra(Config.EXTRA_MONEY_TYPE, moneyType);
        }
        if (!TextUtils.isEmpty(refMallId)) {
            intent.putExtra(Config.EXTRA_REF_MALL_ID, refMallId);
        }
        if (!TextUtils.isEmpty(refMallName)) {
            intent.putExtra(Config.EXTRA_REF_MALL_NAME, refMallName);
        }

        if (!TextUtils.isEmpty(refMallIm)) {
            intent.putExtra(Config.EXTRA_REF_MALL_IM, refMallIm);
        }

        if (!TextUtils.isEmpty(toRole)) {
            intent.putExtra(Config.TO_ROLE, toRole);
        }

        if (!TextUtils.isEmpty(complainReason)) {
            intent.putExtra(Config.COMPLAINT_REASON, complainReason);
        }
        if (!TextUtils.isEmpty(suggestionId)) {
            intent.putExtra(Config.SUGGESTION_ID, suggestionId);
        }
        // Always written, false included, so the receiver gets an explicit value even when
        // setShowUserNick was never called.
        intent.putExtra(Config.EXTRA_SHOW_NICK, showUserNick);
        if (bundle != null) {
            // The Bundle is stored as one nested extra; its own keys do not appear among the
            // Intent's top-level extras and must be read through getBundleExtra.
            intent.putExtra(Config.EXTRA_BUNDLE, bundle);
        }
        return intent;
    }
}
