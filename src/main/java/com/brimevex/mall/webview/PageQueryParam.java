/*
 * Process-wide store of the raw query string for each page name, such as index, personal or
 * goods_detail, with parsed maps cached per query string. addParam replaces a page's query;
 * getParamMap parses it lazily and returns the same cached map while the query text stays
 * unchanged.
 */
package com.brimevex.mall.webview;

import android.net.Uri;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.brimevex.mall.utils.LogUtils2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PageQueryParam {

    public static final String PAGE_NAME_INDEX = "index";
    public static final String PAGE_NAME_PERSONAL = "personal";
    public static final String PAGE_NAME_GOODS_DETAIL = "goods_detail";
    private static final String TAG = "PageQueryParam";

    private ArrayMap<String, String> pageParams = new ArrayMap<>();
    /**
     * Keyed by the query text, not the page name, so pages with identical queries share one map
     * and a changed query gets a fresh parse.
     */
    private ArrayMap<String, Map<String, String>> pageParamMap = new ArrayMap<>();

    private static class SingletonHolder {
        private static final PageQueryParam INSTANCE = new PageQueryParam();
    }

    public static PageQueryParam getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private PageQueryParam() {

    }

    public void addParam(String pageName, String query) {
        pageParams.put(pageName, query);
    }

    public String getParamString(String pageName) {
        return pageParams.get(pageName);
    }

    public Map<String, String> getParamMap(String pageName) {
        final String query = pageParams.get(pageName);
        if(TextUtils.isEmpty(query)) {
            //无效页面参数，就不用把这个 query 转成 map 了
            return Collections.emptyMap();
        }
        Map<String, String> map = pageParamMap.get(query);
        if(map == null){
            map = new HashMap<>();
            // The dummy host only makes the string parseable; for a repeated key the first value
            // is kept, so a=1&b=2&a=3 gives {a=1, b=2}.
            Uri tempUri = Uri.parse("http://a.com?" + query);	//过滤 URL 中的重复参数
            Set<String> keys = tempUri.getQueryParameterNames();
            for(String key : keys){
                map.put(key, tempUri.getQueryParameter(key));
            }
            pageParamMap.put(query, map);
        }

        LogUtils2.debug(TAG, "getParamMap _map ："  +  map.toString());
        return map;
    }

}
