/*
 * Adds goods to the cart for a bridge call by copying the caller's parameters, adding the activity
 * id when one is given, and passing everything to GoodsSkuHelper's bridge SKU panel with the
 * source "bridge". The callback goes along unchanged.
 */
package com.brimevex.mall.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.report.ReportPage;

import java.util.HashMap;
import java.util.Map;

/**
 * Add to cart from a bridge: opens the goods' SKU panel, whose confirm adds the chosen SKU.
 */
public class CartHelper {
    private static final CartHelper INSTANCE = new CartHelper();

    public interface CartCallback<T> extends RequestCallback<T> {
    }

    public static CartHelper getInstance() {
        return INSTANCE;
    }

    public void addToCart(Activity activity, ReportPage page, String posId, String tdata, String goodsId,
                          String activityId, Map<String, Object> params, BridgeHelper.BridgeCallback<Void> callback) {
        // Copying leaves the caller's map untouched and gives a writable map even when params is
        // null.
        Map<String, Object> query = params == null ? new HashMap<>() : new HashMap<>(params);
        if (!TextUtils.isEmpty(activityId)) {
            query.put("activity_id", activityId);
        }
        GoodsSkuHelper.getInstance().showSkuPanelFromBridge(activity, page, posId, "bridge", goodsId, tdata, query, callback);
    }
}
