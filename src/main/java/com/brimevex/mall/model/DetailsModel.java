/*
 * One shared instance sends a single request for a goods' details and passes the raw outcome to
 * the listener.
 */
package com.brimevex.mall.model;

import com.brimevex.mall.app.MainApp;
import com.socks.okhttp.plus.b.a_2;
import com.socks.okhttp.plus.b_2;
import com.socks.okhttp.plus.c.c_2;
import com.brimevex.mall.listener.StringResponseListener;
import com.brimevex.mall.utils.StorageConfig;

/**
 * 商品详情-model层: fetches a goods' details (goods/{id}); the listener gets the raw text.
 */
public class DetailsModel {

    private static final DetailsModel INSTANCE = new DetailsModel();

    public static DetailsModel getInstance() {
        return INSTANCE;
    }

    /**
     * The goods id is appended to goodsUrl as it is, so goodsUrl must end where the id starts; for
     * id 123 the url is goodsUrl followed by 123. Unlike the other models, this request sets no
     * page or app id.
     */
    public void laodDatas(final StringResponseListener listener, String goodsId) {
        b_2.b()
                .a(StorageConfig.ApiEndpoints.goodsUrl + goodsId)
                .a(MainApp.getContext())
                .a(new a_2<String>(new c_2()) {
                    @Override
                    public void onSuccess(int code, String s) {
                        // A null listener drops the result.
                        if (listener != null) {
                            listener.onSuccess(code, s);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (listener != null) {
                            listener.onFailure(e);
                        }
                    }
                });
    }
}
