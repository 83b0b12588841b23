package com.brimevex.mall.router;

import android.net.Uri;
import android.text.TextUtils;

import com.report.PageInfo;
import com.report.ReportUtils;
import com.report.ResImp;
import com.solrato.base.utils.CollectionUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Adds the referring page params to a link.
 */
public class UriBuilder {

    /**
     * 给URI增加统一的页面参数<br/>
     * 注：如果uri中有 {@link PageInfo} 中的参数，会覆盖PageInfo中的参数
     */
    public static Uri appendPageInfo(Uri uri, PageInfo pageInfo, ResImp resImp) {
        if (uri == null || pageInfo == null) {
            return uri;
        }
        boolean pageInfoIsEmpty = TextUtils.isEmpty(uri.getQueryParameter("ref_page_id"))
                && TextUtils.isEmpty(uri.getQueryParameter("ref_page_name"));
        if (!pageInfoIsEmpty) {
            return uri;
        }
        Uri.Builder builder = uri.buildUpon();
        builder.clearQuery();
        //给url迭加统一的页面参数
        HashMap<String, String> params = ReportUtils.buildPageParams(pageInfo, resImp);
        if (!CollectionUtils.isEmpty(params)) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        //加上uri原本的参数，但是不包括页面来源参数
        Set<String> names = uri.getQueryParameterNames();
        String value;
        for (String name : names) {
            value = uri.getQueryParameter(name);
            switch (name) {
                case "ref_page_name":
                case "ref_page_id":
                case "ref_key_param":
                case "ref_pos_id":
                case "ref_tdata":
                    break;
                default:
                    builder.appendQueryParameter(name, value);
                    break;
            }
        }
        return builder.build();
    }
}
