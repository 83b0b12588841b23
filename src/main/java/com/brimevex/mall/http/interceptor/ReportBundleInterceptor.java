/*
 * Checks that outgoing requests carry an X-Page-Id header and reports those that lack one through
 * ExceptionReporter. The only change it makes to a request is removing the ignore_check_page_id
 * marker. The check is skipped when DeviceUtils.isDebugCheckDisabled() is true, when the marker
 * was present, or when the path is on the exempt list. A report is raised only for the
 * api.shop.example host. Every request is passed on whatever the outcome.
 */
package com.brimevex.mall.http.interceptor;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.solrato.base.common.DeviceUtils;
import com.obvelia.base.ExceptionReporter;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ReportBundleInterceptor implements Interceptor {


    /**
     * Exact match against the path from Uri.getPath, without query string; an empty or null path
     * is never exempt.
     */
    private static boolean isExemptPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        switch (path) {
            case "/v2/home/nav":
            case "/v1/config/resource":
            case "/v1/reward_coins/surf_goods":
            case "/v2/home/stay/info":
            case "/v1/exps/list":
            case "/v2/home/stay/resource":
            case "/v1/billboard/activate":
            case "/v1/billboard/float":
            case "/v1/recommend/danmu":
            case "/v1/missions/users":
            case "/v1/im/login":
            case "/v1/im/accounts":
            case "/v1/im/notices/unread_count":
            case "/v1/config/common":
            case "/v1/config/features":
            case "/v1/upgrade/android":
            case "/v1/device/id":
            case "/v1/device/users":
            case "/v1/device/imei":
            case "/v1/device/source":
            case "/v2/home/bottom_navs":
            case "/v1/config/backstage_push":
            case "/v1/config/search_bar":
            case "/v1/users/refresh_token":
            case "/v1/users/malls/list":
            case "/v1/device/id_supplier":
            case "/v1/users/client/collection":
            case "/v1/device/id/correct":
            case "/apiv2/app/check":
            case "/static/conf/instruction.json":
                return true;
            default:
                return false;
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String pageId = request.header("X-Page-Id");
        // Any non-empty value of the marker exempts the request, and the marker is stripped so it
        // never reaches the server.
        boolean addHeader = !TextUtils.isEmpty(request.header("ignore_check_page_id"));
        if (addHeader) {
            request = request.newBuilder().removeHeader("ignore_check_page_id").build();
        }
        if (!DeviceUtils.isDebugCheckDisabled()) {
            String url = request.url().toString();
            if (TextUtils.isEmpty(pageId)) {
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                // Requests to any other host skip the report even when the header is missing.
                boolean distribution = "api.shop.example".equals(host);
                String path = uri.getPath();
                if (!addHeader && !isExemptPath(path)) {
                    if (distribution) {
                        ExceptionReporter.report(new NoPageIdHeaderException(url + " 没有添加请求头信息"));
                        Log.e("ReportBundleInterceptor", "接口地址：" + url + " pageId:" + pageId + " path:" + path);
                    }
                }

            }
        }
        // Proceeds with the possibly rewritten request whether or not a report was made.
        return chain.proceed(request);
    }

    /**
     * Used only as the payload handed to ExceptionReporter; it is never thrown here.
     */
    public static class NoPageIdHeaderException extends Exception {

        public NoPageIdHeaderException(String msg) {
            super(msg);
        }
    }

}
