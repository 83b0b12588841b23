/*
 * Decides whether two URL strings point to the same target. Scheme, host and path must match
 * exactly, and query parameters are compared by name and first value in any order. isSameUrl only
 * builds the set of ref_* tracking names to skip and passes it to isSameUrlExcept.
 */
package com.brimevex.mall.router;

import android.net.Uri;
import android.text.TextUtils;

import com.solrato.base.utils.CollectionUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * 比对URL是否相同
 * URL相同：指base和query完全相同，不考虑query的顺序
 */
public class UrlComparer {

    /**
     * 如果两个URL相同，返回true
     * 指scheme,host和query参数完全相同
     * ignoreRefParams 是否忽略页面来源统计参数
     */
    public static boolean isSameUrl(String url1, String url2, boolean ignoreRefParams) {
        // When ignoreRefParams is false, null is passed on, and isSameUrlExcept treats null as an
        // empty set, so every parameter counts.
        Set<String> ignorePrams = null;
        if (ignoreRefParams) {
            ignorePrams = new HashSet<>();
            //参与页面统计的参数
            ignorePrams.add("ref_page_id");
            ignorePrams.add("ref_page_name");
            ignorePrams.add("ref_key_param");
            ignorePrams.add("ref_app_id");

            //参与资源统计的参数
            ignorePrams.add("ref_tdata");
            ignorePrams.add("ref_pos_id");
        }
        return isSameUrlExcept(url1, url2, ignorePrams);
    }

    /**
     * 相同url的情况下，ignore掉一些参数
     * 如果是参数列表相同，被忽略的参数不加入到比较中。
     */
    public static boolean isSameUrlExcept(String url1, String url2, Set<String> ignoreParams) {
        if (ignoreParams == null) {
            ignoreParams = new HashSet<>();
        }
        // Equal strings match before any parsing, and that includes two nulls. If only one of them
        // is null or empty, they never match.
        if (TextUtils.equals(url1, url2)) {
            return true;
        }
        if (TextUtils.isEmpty(url1) || TextUtils.isEmpty(url2)) {
            return false;
        }
        try {
            Uri uri1 = Uri.parse(url1);
            Uri uri2 = Uri.parse(url2);
            if (!TextUtils.equals(uri1.getScheme(), uri2.getScheme())) {
                return false;
            }
            if (!TextUtils.equals(uri1.getHost(), uri2.getHost())) {
                return false;
            }
            if (!TextUtils.equals(uri1.getPath(), uri2.getPath())) {
                return false;
            }
            //比较参数，参数内容需要相同、数量需要相同；顺序可以不同。
            Set<String> names1 = uri1.getQueryParameterNames();
            Set<String> names2 = uri2.getQueryParameterNames();
            // The count check runs only when nothing is ignored. With ignored names, a parameter
            // that is present on one side only still fails in the loop unless it is ignored.
            if (CollectionUtils.isEmpty(ignoreParams)) {
                if (names1.size() != names2.size()) {
                    return false;
                }
            }
            //两个url的参数都要比较
            Set<String> targetNames = new HashSet<>(names1);
            targetNames.addAll(names2);
            for (String name : targetNames) {
                //如果是忽略掉的参数，则跳过
                if (ignoreParams.contains(name)) {
                    continue;
                }
                if (!names1.contains(name) || !names2.contains(name)) {
                    return false;
                }
                if (!TextUtils.equals(uri1.getQueryParameter(name), uri2.getQueryParameter(name))) {
                    return false;
                }
            }
        } catch (Exception e) {
            // Any exception while parsing or reading the URLs counts as a mismatch.
            return false;
        }
        return true;
    }
}
