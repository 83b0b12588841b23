/*
 * Adds a goods item to the cart for the page. It reads the goods and reporting fields from the
 * parameters and gathers every parameter whose key starts with _p_ into a custom map. It resolves
 * a ReportPage from the page and referrer fields and hands all of it to CartHelper. The result
 * reaches the page through doCallback as a code of 0 on success or 1 on error.
 */
package com.brimevex.mall.webview.process.action;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.helper.BridgeHelper;
import com.brimevex.mall.helper.CartHelper;
import com.brimevex.mall.utils.ToastUtils;
import com.report.AppIdResolver;
import com.report.ReportPage;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class AddShoppingCartActionProcessor implements ActionProcess{

    @Override
    public void process(final MTWebView mtWebView, Map<String, String> params, final String callBack) {
        Context context = mtWebView.getRealContext();
        // Adding to the cart needs an Activity; with any other context the call ends with no
        // callback.
        if (!(context instanceof Activity)) return;
        Activity activity = (Activity)context;
        String goodsId = params.get("goods_id");
        String refPageName = params.get("ref_page_name");
        String refPageId = params.get("ref_page_id");
        String refKeyParam = params.get("ref_key_param");
        String pageName = params.get("page_name");
        String pageId = params.get("page_id");
        String keyParam = params.get("key_param");
        String posId = params.get("pos_id");
        String tdata = params.get("tdata");
        String refPosId = params.get("ref_pos_id");
        String activityId = params.get("activity_id");

        Set<String> keys = params.keySet();
        Map<String, Object> customParams = new HashMap<>();
        if (!CollectionUtils.isEmpty(keys)) {
            for (String key : keys) {
                // Prefixed keys are kept as they are, e.g. _p_src=banner becomes _p_src ->
                // "banner". A null value becomes the string "null" through String.valueOf.
                if (key != null && key.startsWith("_p_")){
                    customParams.put(key, String.valueOf(params.get(key)));
                }
            }
        }

        ReportPage toPage = AppIdResolver.resolve(pageName, pageId, keyParam, refPageName, refPageId, refPosId, refKeyParam);

        if (!TextUtils.isEmpty(goodsId)) {
            CartHelper.getInstance().addToCart(activity, toPage, posId, tdata, goodsId, activityId, customParams, new BridgeHelper.BridgeCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    try {
                        Map<String, Object> map = new HashMap<>();
                        map.put("code", 0);
                        mtWebView.doCallback(callBack, map);
                    } catch (Exception e) {
                        // A failure while calling back is printed and swallowed so it does not
                        // escape the cart callback.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(int code, String error) {
                    try {
                        // The error code and message are dropped; the page only sees code 1.
                        Map<String, Object> map = new HashMap<>();
                        map.put("code", 1);
                        mtWebView.doCallback(callBack, map);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Without goods_id only a toast is shown, and the page gets no callback.
            ToastUtils.show("参数为空");
        }

    }


    @Override
    public String action() {
        return "addShoppingCart";
    }
}
