/*
 * Both public entry points put the mobile, the captcha answer and its token into a map, and the
 * signed-in variant also adds the type. Both then go through one private send, which serialises
 * the map, tags the request with the id AppIdResolver gives for the reporting page, and relays the
 * raw response text or the error to the listener.
 */
package com.brimevex.mall.model;

import com.brimevex.mall.app.MainApp;
import com.socks.okhttp.plus.b.a_2;
import com.socks.okhttp.plus.b_2;
import com.socks.okhttp.plus.c.c_2;
import com.brimevex.mall.listener.StringResponseListener;
import com.brimevex.mall.utils.JsonUtils;
import com.brimevex.mall.utils.StorageConfig;
import com.report.AppIdResolver;
import com.report.ReportPage;

import java.util.HashMap;
import java.util.Map;

/**
 * 发送验证码-model层: asks for an SMS code to a mobile, with the answer to the picture captcha and its token
 * (users/mobile/get_code, or users/mobile/auth/get_code when signed in); the listener gets the raw text.
 */
public class SendIdentifyingCodeModel {

    private static final SendIdentifyingCodeModel INSTANCE = new SendIdentifyingCodeModel();

    public static SendIdentifyingCodeModel getInstance() {
        return INSTANCE;
    }

    /**
     * Apart from the endpoint, the only difference from sendLoginedVerifyCode is that this body
     * has no type key.
     */
    public void laodDatas(ReportPage page, StringResponseListener listener, String captcha, String mobile, String token) {
        Map<String, Object> body = new HashMap<>();
        body.put("mobile", mobile);
        body.put("captcha", captcha);
        body.put("token", token);
        send(StorageConfig.ApiEndpoints.mobileGetCodeUrl, page, listener, body);
    }

    /** @param type why the code is asked for (the screen's intent type) */
    public void sendLoginedVerifyCode(ReportPage page, StringResponseListener listener, String captcha, String mobile,
                                      int type, String token) {
        Map<String, Object> body = new HashMap<>();
        body.put("mobile", mobile);
        body.put("captcha", captcha);
        body.put("token", token);
        body.put("type", type);
        send(StorageConfig.ApiEndpoints.mobileAuthGetCodeUrl, page, listener, body);
    }

    private void send(String url, ReportPage page, final StringResponseListener listener, Map<String, Object> body) {
        // The map is serialised once, before the request starts, so changing it afterwards does
        // not alter what is sent.
        b_2.e()
                .a(AppIdResolver.resolve(null, page))
                .a(url)
                .b(JsonUtils.toJson(body))
                .a(MainApp.getContext())
                .a(new a_2<String>(new c_2()) {
                    @Override
                    public void onSuccess(int code, String s) {
                        // Responses reach the listener unparsed, and callers decode the text
                        // themselves; a null listener drops both outcomes.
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
