/*
 * Maps a web URL to a cached local HTML file when one exists, returning a UrlResourceBean that
 * holds either the original URL or the replacing file URL.
 */
package com.brimevex.mall.webview;

import android.net.Uri;
import android.text.TextUtils;

import com.brimevex.mall.model.HtmlResourceModel;
import com.brimevex.mall.webview.bean.UrlResourceBean;

import java.io.File;

public class URLMapper {
    private static final String tag = "URLMapper";
    private static final boolean debug = false;
    private static final String divider = "/";
    /**
     * Read once, when the class is loaded.
     */
    private static final String cache_dir = HtmlResourceModel.getInstance().getHtmlCacheDir();

    public static UrlResourceBean mapToLocal(String url) {
        UrlResourceBean resourceBean = new UrlResourceBean(url);
        if (TextUtils.isEmpty(url)) {
            return resourceBean;
        }
        if (url.startsWith("file:")) {
            return resourceBean;
        }
        if (url.startsWith("javascript:")) {
            return resourceBean;
        }
        // Remote loading is kept when forced or while resources are downloading.
        if (HtmlResourceModel.getInstance().isForceRemote()) {
            return resourceBean;
        }
        if (HtmlResourceModel.getInstance().isDownloading()) {
            return resourceBean;
        }
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            return resourceBean;
        }
        path = path.startsWith(divider) ? path.substring(1) : path;
        path = path.replace(divider, "_");
        File cacheFile = new File(cache_dir, path);
        if (!cacheFile.exists() || !cacheFile.isFile()) {
            return resourceBean;
        }
        try {
            url = uri.buildUpon().scheme("file").encodedAuthority(cacheFile.getAbsolutePath()).path("").build().toString();
            resourceBean.replaceUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resourceBean;
    }

}
