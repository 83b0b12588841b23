/*
 * Singleton with one request: it sends the wanted token count as the limit query value along with
 * the caller's headers and the app context, then parses the response into TokenReviewEntity for
 * the callback, or passes the error on.
 */
package com.brimevex.mall.model;

import com.brimevex.mall.app.MainApp;
import com.socks.okhttp.plus.b.a_2;
import com.socks.okhttp.plus.b_2;
import com.socks.okhttp.plus.c.c_2;
import com.brimevex.mall.entity.response.TokenReviewEntity;
import com.brimevex.mall.listener.HttpCallback;
import com.brimevex.mall.utils.JsonUtils;
import com.brimevex.mall.utils.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 举报-model层: gets upload tokens for the report's images (upload_token/report_image), one per image.
 */
public class ReportModel {

    private static final ReportModel INSTANCE = new ReportModel();

    public static ReportModel getInstance() {
        return INSTANCE;
    }

    public void tokenReport(final HttpCallback<TokenReviewEntity> callback, int count, Map<String, String> headers) {
        HashMap<String, String> params = new HashMap<>();
        // The count is stringified into the query, e.g. count 3 sends {limit=3} through
        // RequestParams.buildQuery after "upload_token/report_image"; the headers go into the
        // chain before the url.
        params.put("limit", count + "");
        b_2.b()
                .a(headers)
                .a("upload_token/report_image" + RequestParams.buildQuery(params))
                .a(MainApp.getContext())
                .a(new a_2<String>(new c_2()) {
                    @Override
                    public void onSuccess(int code, String s) {
                        // A null callback is allowed; the parsed result is then dropped.
                        if (callback != null) {
                            callback.onSuccess(code, JsonUtils.fromJson(s, TokenReviewEntity.class));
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
