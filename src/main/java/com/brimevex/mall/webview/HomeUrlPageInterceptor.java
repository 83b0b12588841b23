/*
 * Keeps a process-wide table of URLs bound to ARouter postcards and, while HomeActivity is on top,
 * answers a request for a matching URL by navigating to the bound route instead. bindEvent,
 * removeEvent and clearEvent edit the table; intercept walks it with sameUrl, which first rewrites
 * file URLs onto the app host through transformFileUri so a locally cached page still matches its
 * online address.
 */
package com.brimevex.mall.webview;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.contract.HomeActivity;
import com.brimevex.mall.utils.ActivityStack;
import com.brimevex.mall.utils.HostConfig;
import com.brimevex.mall.utils.LogUtils2;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class HomeUrlPageInterceptor {

    private static final String TAG = "HomeUrlPageInterceptor";
    /**
     * Created on the first bind; null and empty both mean nothing to intercept. Keys are matched
     * with sameUrl, not by map lookup.
     */
    private ArrayMap<String, Postcard> interceptUrls = null;

    private HomeUrlPageInterceptor() {

    }

    private static class SingletonHolder {
        private static final HomeUrlPageInterceptor INSTANCE = new HomeUrlPageInterceptor();
    }

    public static HomeUrlPageInterceptor getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void bindEvent(String url, Postcard postcard) {
        LogUtils2.debug(TAG, "bindEvent  url: " + url);
        if (interceptUrls == null) {
            interceptUrls = new ArrayMap<>();
        }
        interceptUrls.put(url, postcard);
    }

    public void removeEvent(String url) {
        LogUtils2.debug(TAG, "removeEvent  url: " + url);
        if (interceptUrls != null) {
            interceptUrls.remove(url);
        }
    }

    public void clearEvent() {
        if (interceptUrls != null) {
            interceptUrls.clear();
        }
    }

    public boolean intercept(String url) {
        LogUtils2.debug(TAG, "intercept  url: " + url);
        if (interceptUrls == null || interceptUrls.size() == 0) {
            LogUtils2.debug(TAG, "intercept  result:(无拦截事件) false");
            return false;
        }
        // Only HomeActivity on top of the stack intercepts; any other screen, or none, lets the
        // URL load normally.
        Activity activity = ActivityStack.getTopActivity();
        if (activity == null || !(activity instanceof HomeActivity)) {
            LogUtils2.debug(TAG, "intercept  result:(非首页拦截) false");
            return false;
        }
        Set<Map.Entry<String, Postcard>> entries = interceptUrls.entrySet();
        // The first matching entry wins and returns true even when its postcard is null, so the
        // URL is consumed without navigating anywhere.
        for (Map.Entry<String, Postcard> entry : entries) {
            if (sameUrl(entry.getKey(), url)) {
                Postcard route = entry.getValue();
                if (route != null) {
                    route.navigation();
                }
                LogUtils2.debug(TAG, "intercept  result: true");
                return true;
            }
        }
        LogUtils2.debug(TAG, "intercept  result: false");
        return false;
    }

    private static boolean sameUrl(String url, String url2) {
        LogUtils2.debug(TAG, "sameUrl  url: " + url + "  url2: " + url2);
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(url2)) {
            return false;
        }
        Uri uri = transformFileUri(Uri.parse(url));
        Uri uri2 = transformFileUri(Uri.parse(url2));
        // Opaque URIs such as mailto: have no query to compare, so only identical original strings
        // match.
        if (uri.isOpaque() || uri2.isOpaque()) {
            return TextUtils.equals(url, url2);
        }
        // __pass=1 on either side opts out, and it is checked before the exact-string test, so
        // even identical URLs carrying it do not match.
        if ("1".equals(uri2.getQueryParameter("__pass")) || "1".equals(uri.getQueryParameter("__pass"))) {
            return false;
        }
        if (TextUtils.equals(url, url2)) {
            return true;
        }
        // With the same host and path, the pages match when every id-like parameter agrees and all
        // other parameters are ignored. Example: goods_id=5&page_id=1 against goods_id=5&page_id=2
        // matches, goods_id=6 does not, and an id present on one side only is compared with null
        // and fails.
        if (TextUtils.equals(uri.getHost(), uri2.getHost())
                && TextUtils.equals(uri.getPath(), uri2.getPath())) {
            final String suffix = "id";
            Set<String> keySet2 = uri2.getQueryParameterNames();
            Set<String> keySet1 = uri.getQueryParameterNames();
            Set<String> keySet = new HashSet<>();
            if (!CollectionUtils.isEmpty(keySet1)) {
                for (String key : keySet1) {
                    // Names whose lowercase form ends in id count, e.g. goods_id, uid or ID,
                    // except those ending in page_id or pos_id.
                    if (!TextUtils.isEmpty(key) && key.toLowerCase().endsWith(suffix)
                            && !key.toLowerCase().endsWith("page_id") && !key.toLowerCase().endsWith("pos_id")) {
                        keySet.add(key);
                    }
                }
            }
            if (!CollectionUtils.isEmpty(keySet2)) {
                for (String key : keySet2) {
                    if (!TextUtils.isEmpty(key) && key.toLowerCase().endsWith(suffix)
                            && !key.toLowerCase().endsWith("page_id") && !key.toLowerCase().endsWith("pos_id")) {
                        keySet.add(key);
                    }
                }
            }
            for (String key : keySet) {
                if (!TextUtils.equals(uri.getQueryParameter(key), uri2.getQueryParameter(key))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 统一所有的入口，所有来源的file地址都转换成http链接进行匹配，转换线上路径
     */
    private static Uri transformFileUri(Uri _url) {
        // Only file URIs are rewritten; anything else, including null, is returned as given.
        if (_url != null && "file".equalsIgnoreCase(_url.getScheme())) {
            String path = _url.getPath();
            if (TextUtils.isEmpty(path)) {
                return _url;
            }
            int index = path.lastIndexOf("/");
            if (index < 0) {
                return _url;
            }
            // Keeps the last segment with its slash and turns each underscore into a slash on the
            // app host: .../cache/goods_detail.html becomes <app host>/goods/detail.html,
            // reversing the file naming in URLMapper; the file URI's own query and fragment are
            // not carried over.
            path = path.substring(index);
            if (TextUtils.isEmpty(path)) {
                return _url;
            }
            Uri.Builder builder = Uri.parse(HostConfig.getAppHost()).buildUpon();
            builder.path(path.replaceAll("_", "/"));
            Uri uri = builder.build();
            LogUtils2.debug(TAG, "transformFileUri  _ url:" + _url + " newUri:" + uri);
            return uri;
        }
        return _url;
    }
}
