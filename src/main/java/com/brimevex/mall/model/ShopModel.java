/*
 * Singleton that turns the shared paging parameters into a query map, merges the caller's extra
 * filters into it, and appends the result to the mall goods path. It sends the request tagged with
 * the page's app id and hands the raw response text or the error to the callback.
 */
package com.brimevex.mall.model;

import com.brimevex.mall.app.MainApp;
import com.socks.okhttp.plus.b.a_2;
import com.socks.okhttp.plus.b_2;
import com.socks.okhttp.plus.c.c_2;
import com.brimevex.mall.entity.BaseParameters;
import com.brimevex.mall.listener.CollectCallback;
import com.brimevex.mall.utils.RequestParams;
import com.brimevex.mall.utils.StorageConfig;
import com.report.AppIdResolver;
import com.report.ReportPage;

import java.util.HashMap;
import java.util.Map;

/**
 * 店铺-model层: loads a page of a mall's goods (mall/{id}/goods) with the paging parameters and extra filters;
 * the callback gets the raw text.
 */
public class ShopModel {

    private static final ShopModel INSTANCE = new ShopModel();

    public static ShopModel getInstance() {
        return INSTANCE;
    }

    public void loadShopListData(ReportPage page, final CollectCallback callback, long mallId, BaseParameters parameters,
                                 Map<String, Object> extra) {
        HashMap<String, String> params = RequestParams.buildListParams(parameters);
        // Extra filters are put after the paging params, so a key present in both takes the extra
        // value.
        if (extra != null) {
            for (Map.Entry<String, Object> e : extra.entrySet()) {
                // String.valueOf turns a null filter value into the text "null" in the query.
                params.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        // The path is mallBaseUrl + id + "/goods", e.g. mall 42 gives mallBaseUrl followed by
        // "42/goods" and then the built query.
        b_2.b()
                .a(AppIdResolver.resolve(null, page))
                .a(StorageConfig.ApiEndpoints.mallBaseUrl + mallId + "/goods" + RequestParams.buildQuery(params))
                .a(MainApp.getContext())
                .a(new a_2<String>(new c_2()) {
                    @Override
                    public void onSuccess(int code, String s) {
                        if (callback != null) {
                            callback.onSuccess(code, s);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (callback != null) {
                            callback.onFailure(e);
                        }
                    }
                });
    }
}
