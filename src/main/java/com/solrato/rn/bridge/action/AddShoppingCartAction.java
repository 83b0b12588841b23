/*
 * Adds a product to the cart from JavaScript. Tracking fields in the data map become a ReportPage,
 * keys starting with "_p_" become custom report data, and CartHelper.addToCart is called with the
 * goods id and activity id. Its callback resolves the promise with {code: 0} on success and {code:
 * 1} on error.
 */
package com.solrato.rn.bridge.action;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;
import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.helper.BridgeHelper;
import com.brimevex.mall.helper.CartHelper;
import com.brimevex.mall.utils.ToastUtils;
import com.report.AppIdResolver;
import com.report.ReportPage;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class AddShoppingCartAction implements ActionHandler{
    @Override
    public void process(Context context, Map<String, String> data, final Promise promise) {
        // Only an Activity context proceeds. Otherwise nothing runs and the promise is not
        // settled.
        if(!(context instanceof Activity)){
            return;
        }
        Activity currentActivity=(Activity) context;
        String goodsId = data.get("goods_id");
        String ref_page_name = data.get("ref_page_name");
        String ref_page_id = data.get("ref_page_id");
        String ref_key_param = data.get("ref_key_param");
        String page_name = data.get("page_name");
        String page_id = data.get("page_id");
        String key_param = data.get("key_param");
        String pos_id = data.get("pos_id");
        String tdata = data.get("tdata");
        String ref_pos_id = data.get("ref_pos_id");
        String activityId = data.get("activity_id");

        // Combines the current-page and referring-page fields into one ReportPage.
        ReportPage reportPage = AppIdResolver.fromPageParams(page_name, page_id, key_param, ref_page_name, ref_page_id, ref_pos_id, ref_key_param);

        Set<String> keys = data.keySet();
        Map<String, Object> customReportData = new HashMap<>();
        if (!CollectionUtils.isEmpty(keys)) {
            // Custom keys keep their prefix. For example, {goods_id: "5", _p_src: "banner"} gives
            // customReportData {_p_src: "banner"}.
            for (String key : keys) {
                //自定义的埋点
                if (key != null && key.startsWith("_p_")) {
                    customReportData.put(key, String.valueOf(data.get(key)));

                }
            }
        }
        // An empty or missing goods_id shows a toast and leaves the promise unsettled.
        if (!TextUtils.isEmpty(goodsId)) {
            CartHelper.getInstance().addToCart(currentActivity, reportPage, pos_id, tdata, goodsId, activityId, customReportData, new BridgeHelper.BridgeCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    try {
                        WritableMap writableMap = Arguments.createMap();
                        writableMap.putInt("code", 0);
                        if (promise != null) {
                            promise.resolve(writableMap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    // The error code and message are dropped. Failure is reported as code 1
                    // through resolve, not reject, so JS reads the outcome from code.
                    WritableMap writableMap = Arguments.createMap();
                    writableMap.putInt("code", 1);
                    if (promise != null) {
                        promise.resolve(writableMap);
                    }
                }
            });
        } else {
            ToastUtils.show("参数为空");

        }


    }

    public String getActionName(){
        return "addShoppingCart";
    }
}
