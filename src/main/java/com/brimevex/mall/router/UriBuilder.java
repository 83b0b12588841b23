package com.brimevex.mall.router;

import android.net.Uri;

import com.report.PageInfo;
import com.report.ResImp;

/**
 * Adds the referring page params to a link, as {@link SchemeUtils#attachPageInfo} does.
 */
public class UriBuilder {

    /**
     * 给URI增加统一的页面参数<br/>
     * 注：如果uri中有 {@link PageInfo} 中的参数，会覆盖PageInfo中的参数
     */
    public static Uri appendPageInfo(Uri uri, PageInfo pageInfo, ResImp resImp) {
        return SchemeUtils.attachPageInfo(uri, pageInfo, resImp);
    }
}
