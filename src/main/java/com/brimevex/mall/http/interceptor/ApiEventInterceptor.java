/*
 * Logs and reports the outcome of every API call that passes through this OkHttp interceptor. It
 * reads the page_id, page_name and key_param headers for reporting and strips any non-empty ones
 * before the request goes on. With no network it fails at once, without sending anything. On an
 * HTTP success it reads a copy of the body as a BaseResponse. From that it syncs the server clock,
 * asks for a token update on code 401000, and reports the call as a success or an error.
 * Non-success HTTP responses are reported as errors, and each call is summarised to DebugLogger.
 */
package com.brimevex.mall.http.interceptor;

import android.text.TextUtils;

import com.github.galnobex.libs.basic.debug.DebugLogger;
import com.solrato.base.response.BaseResponse;
import com.solrato.base.utils.NetworkUtils;
import com.brimevex.mall.model.CommonModel;
import com.brimevex.mall.model.LoginAndRefreshTokenModel;
import com.brimevex.mall.utils.ReportDataUtils;
import com.brimevex.mall.utils.JsonUtils;
import com.brimevex.mall.utils.LogUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class ApiEventInterceptor implements Interceptor {
    /**
     * Fallback charset, kept when the response has no content type, names no charset, or names one
     * the platform does not support.
     */
    private final Charset charset = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        String pageId = originalRequest.header("page_id");
        String pageName = originalRequest.header("page_name");
        String keyParam = originalRequest.header("key_param");
        String path = originalRequest.url().encodedPath();
        String method = originalRequest.method();
        String dataInfo = String.format("path:%s,method:%s,pn:%s pi:%s kp:%s ", path, method, pageName, pageId, keyParam);
        LogUtils.info("ApiEventInterceptor", "intercept:[" + dataInfo + "]");
        // The report here carries code "-1" and no page name or id, and the IOException means the
        // rest of the chain never runs.
        if (!NetworkUtils.isNetworkAvailable()) {
            ReportDataUtils.reportApiError(null, null, path, method, "-1", null, "无网络");
            LogUtils.error("ApiEventInterceptor", "network error:[" + dataInfo + "]");
            throw new IOException("无网络连接");
        }

        Response response;
        // Stays null unless at least one tracking header is non-empty, so the original request is
        // passed on unchanged when there is nothing to remove; for example, with only key_param
        // set, one builder is created at the key_param step.
        Request.Builder builder = null;
        try {
            if (!TextUtils.isEmpty(pageId)) {
                builder = originalRequest.newBuilder();
                builder.removeHeader("page_id");
            }
            if (!TextUtils.isEmpty(pageName)) {
                builder = builder != null ? builder : originalRequest.newBuilder();
                builder.removeHeader("page_name");
            }
            if (!TextUtils.isEmpty(keyParam)) {
                builder = builder != null ? builder : originalRequest.newBuilder();
                builder.removeHeader("key_param");
            }
            response = chain.proceed(builder != null ? builder.build() : originalRequest);
        } catch (Exception e) {
            logRequestError(path, e.getMessage());
            ReportDataUtils.reportApiError(pageName, pageId, path, method, "-1", null, e.getMessage());
            LogUtils.error("ApiEventInterceptor", "inter try catch:[" + dataInfo + "],[" + e.getMessage() + "]");
            throw e;
        }
        // Round-trip time taken from the response's own send and receive timestamps, used only in
        // the DebugLogger line.
        long duration = response.receivedResponseAtMillis() - response.sentRequestAtMillis();
        String reqId = response.header("X-Reqid");
        if (response.isSuccessful()) {
            ResponseBody responseBody = response.body();
            BufferedSource source = responseBody.source();
            // Buffers the whole body; reading a clone of the buffer below leaves the original
            // bytes in place for the caller to consume.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            Charset charset = this.charset;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    // charset(default) returns the default when the content type has no charset
                    // parameter; an unsupported name throws and the UTF-8 fallback is kept.
                    charset = contentType.charset(this.charset);
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();
                }
            }
            String bodyStr = buffer.clone().readString(charset);
            if (!TextUtils.isEmpty(bodyStr)) {
                try {
                    // Stays -1 when the body does not parse into a BaseResponse; that case reaches
                    // the error branch below but reports nothing, since baseResponse is null.
                    int code = -1;
                    BaseResponse baseResponse = JsonUtils.fromJson(bodyStr, BaseResponse.class);
                    if (baseResponse != null) {
                        code = baseResponse.getCode();
                        long serverTime = baseResponse.getTime();
                        syncServerTime(serverTime);
                    }
                    logRequestResult(path, response.code(), code, reqId, duration);
                    // 401000 triggers a token update and is deliberately kept out of error
                    // reporting below, so it is reported as a success like code 0.
                    if (code == 401000) {
                        LoginAndRefreshTokenModel.getInstance().updateToken(true);
                    }
                    //条件过滤上报埋点
                    LogUtils.info("ApiEventInterceptor", "response 响应:[" + dataInfo + "],[" + response.code() + "," + response.request().url().toString() + "," + reqId + "]");
                    if (code != 0 && code != 401000) {
                        if (baseResponse != null) {
                            ReportDataUtils.reportApiError(pageName, pageId, path, method, code + "", reqId, baseResponse.getMessage());
                        }
                    } else {
                        // Latency for the success report runs from when the network request was
                        // sent to now, taken as an absolute value.
                        long sendRequestTime = response.networkResponse().sentRequestAtMillis();
                        ReportDataUtils.reportApiSuccess(pageName, pageId, path, method, Long.toString(Math.abs(System.currentTimeMillis() - sendRequestTime)));
                    }

                } catch (Exception e) {
                    // Parse or report failures are only logged; the response is still returned to
                    // the caller unchanged.
                    LogUtils.info("ApiEventInterceptor", "response 异常:[" + dataInfo + "],[" + response.request().url().toString() + "],[" + e.getMessage() + "]");
                    e.printStackTrace();
                }
            }
        } else {
            //上报
            ReportDataUtils.reportApiError(pageName, pageId, path, method, "-1", reqId, response == null ? null : response.message());
            // -1 stands in for the app code because the body of a failed HTTP response is never
            // parsed.
            logRequestResult(path, response.code(), -1, reqId, duration);
            LogUtils.error("ApiEventInterceptor", "接口状态不正确[" + dataInfo + "],[" + response.request().url().toString() + "]");
        }
        return response;
    }

    private void logRequestResult(String url, int httpCode, int appCode, String reqId, long duration) {
        String logStr = url + " " + httpCode + " code:" + appCode + " reqid:" + reqId + " duration:" + duration + "ms";
        DebugLogger.getInstance().log(logStr);
    }

    private void logRequestError(String url, String message) {
        String logStr = url + " code:-1 reqid:null error:" + message;
        DebugLogger.getInstance().log(logStr);
    }

    /**
     * A zero time is treated as absent, so CommonModel keeps whatever server time it already
     * holds.
     */
    private void syncServerTime(final long serverTime) {
        if (serverTime == 0) {
            return;
        }

        CommonModel.getInstance().setSvrTime(serverTime);
    }
}
