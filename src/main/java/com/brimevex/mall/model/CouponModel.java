/*
 * Both public calls send the same request, with a JSON body built from the receive parameters.
 * They differ only in the endpoint: userCouponUrl for a goods' coupon, userCouponBaseUrl for a
 * mall's.
 */
package com.brimevex.mall.model;

import com.brimevex.mall.app.MainApp;
import com.socks.okhttp.plus.b.a_2;
import com.socks.okhttp.plus.b_2;
import com.socks.okhttp.plus.c.c_2;
import com.brimevex.mall.entity.CouponReciveParameters;
import com.brimevex.mall.listener.StringResponseListener;
import com.brimevex.mall.utils.RequestParams;
import com.brimevex.mall.utils.StorageConfig;
import com.report.AppIdResolver;
import com.report.ReportPage;

/**
 * 优惠券-model层: takes (receives) a coupon of a goods (user_coupon) or of a mall (v2 user_coupon); the listener
 * gets the raw text.
 */
public class CouponModel {

    private static final CouponModel INSTANCE = new CouponModel();

    public static CouponModel getInstance() {
        return INSTANCE;
    }

    public void loadCouponReciverData(ReportPage page, StringResponseListener listener, CouponReciveParameters parameters) {
        receive(StorageConfig.ApiEndpoints.userCouponUrl, page, listener, parameters);
    }

    public void loadMallCouponReciverData(ReportPage page, StringResponseListener listener, CouponReciveParameters parameters) {
        receive(StorageConfig.ApiEndpoints.userCouponBaseUrl, page, listener, parameters);
    }

    /**
     * Shared by both entry points: it sets the app id from the page, the url and the body from
     * RequestParams.buildCouponReceiveJson, then attaches the listener.
     */
    private void receive(String url, ReportPage page, final StringResponseListener listener, CouponReciveParameters parameters) {
        b_2.e()
                .a(AppIdResolver.resolve(null, page))
                .a(url)
                .b(RequestParams.buildCouponReceiveJson(parameters))
                .a(MainApp.getContext())
                .a(new a_2<String>(new c_2()) {
                    @Override
                    public void onSuccess(int code, String s) {
                        // The listener may be null. On success it gets the status code and the raw
                        // body without parsing; on failure it gets the throwable.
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
