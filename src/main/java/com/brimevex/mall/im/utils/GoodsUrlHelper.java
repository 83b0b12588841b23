/*
 * Rewrites a web goods-detail URL into the in-app route "/goods?id=...", returning any other input
 * unchanged.
 */
package com.brimevex.mall.im.utils;

import android.net.Uri;
import android.text.TextUtils;

public class GoodsUrlHelper {
    public static String handleGoodsUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String urlSuffix = null;
        if (url.contains("#/goods")) {
            urlSuffix = url.substring(url.indexOf("#/goods") + 1);
        }

        if (url.contains("#/productDetail")) {
            urlSuffix = url.substring(url.indexOf("#/productDetail") + 1);
        }

        if (TextUtils.isEmpty(urlSuffix)) {
            return url;
        }

        Uri uri = Uri.parse(urlSuffix);
        String goodsId = uri.getQueryParameter("goods_id");
        if (TextUtils.isEmpty(goodsId)) {
            return url;
        } else {
            return "/goods?id=" + goodsId;
        }
    }
}
