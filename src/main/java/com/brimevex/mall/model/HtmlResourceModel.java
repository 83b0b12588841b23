/*
 * getHtmlResourceConfig runs the whole flow. It reads the config, records the force-remote flag
 * and, on an upgrade, passes the parts to download. download maps each part to a cache file and
 * starts the downloads on the io scheduler. The two volatile flags are written from these
 * callbacks and read by page loaders through the getters, and clearHtmlResource empties the same
 * cache dir.
 */
package com.brimevex.mall.model;

import android.net.Uri;
import android.text.TextUtils;

import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.entity.HtmlResourceEntity;
import com.brimevex.mall.entity.response.HtmlResourceResponse;
import com.brimevex.mall.model.helper.DownloadHelper;
import com.brimevex.mall.utils.JsonUtils;
import com.brimevex.mall.utils.StorageConfig;
import com.socks.okhttp.plus.b.a_2;
import com.socks.okhttp.plus.b_2;
import com.socks.okhttp.plus.c.c_2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.schedulers.Schedulers;

/**
 * H5离线资源包-model层: fetches the offline H5 resource config (config/resource) and downloads its parts into the
 * html cache dir, each under its url path flattened to one file name ("/goods/detail.html" becomes
 * "goods_detail.html"), where URLMapper finds them. While a download runs, or when the config forces it, pages
 * load remotely.
 */
public class HtmlResourceModel {

    private static final HtmlResourceModel INSTANCE = new HtmlResourceModel();

    /**
     * Volatile because it is written in the network callback and read from other threads; it stays
     * false until a valid config arrives.
     */
    private volatile boolean forceRemote;
    /**
     * True from the start of a download batch until the batch ends, fails or is disposed.
     */
    private volatile boolean downloading;

    public static HtmlResourceModel getInstance() {
        return INSTANCE;
    }

    public String getHtmlCacheDir() {
        return StorageConfig.StoragePaths.htmlDir;
    }

    public boolean isForceRemote() {
        return forceRemote;
    }

    public boolean isDownloading() {
        return downloading;
    }

    /** Loads the resource config and, when it asks for an upgrade, downloads the parts. */
    public void getHtmlResourceConfig() {
        b_2.b()
                .a(StorageConfig.ApiEndpoints.configResourceUrl)
                .a(MainApp.getContext())
                .a(new a_2<String>(new c_2()) {
                    @Override
                    public void onSuccess(int code, String s) {
                        HtmlResourceResponse response = JsonUtils.fromJson(s, HtmlResourceResponse.class);
                        // A body that does not parse, a non-zero code or missing data leaves both
                        // flags as they were.
                        if (response == null || response.getCode() != 0 || response.getData() == null) {
                            return;
                        }
                        HtmlResourceEntity entity = response.getData();
                        forceRemote = entity.isForce_remote();
                        if (entity.isUpgrade()) {
                            download(entity.resource_part);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }

    private void download(List<HtmlResourceEntity.ResourcePart> parts) {
        List<DownloadHelper.DownloadInfo> infos = new ArrayList<>();
        // parts is read without a null check, so a config that asks for an upgrade must carry a
        // list.
        for (HtmlResourceEntity.ResourcePart part : parts) {
            // Parts with no url, or with a url that has no path, are skipped.
            if (part == null || TextUtils.isEmpty(part.url)) {
                continue;
            }
            String path = Uri.parse(part.url).getPath();
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            // One leading slash is dropped and the remaining slashes become underscores, so a part
            // at /h5/js/app.js is saved as h5_js_app.js.
            path = path.startsWith("/") ? path.substring(1) : path;
            infos.add(new DownloadHelper.DownloadInfo(part.url, getHtmlCacheDir(), path.replace("/", "_"), true, true));
        }
        // When there is nothing to fetch, the downloading flag is never raised.
        if (infos.isEmpty()) {
            return;
        }
        // Raised before subscribing, so readers see it for the whole batch; doFinally lowers it on
        // success, error or dispose.
        downloading = true;
        // The empty error handler keeps a failed download from reaching RxJava's global error
        // handler, so failures stay silent.
        DownloadHelper.getInstance().downloadFiles(infos)
                .subscribeOn(Schedulers.io())
                .doFinally(() -> downloading = false)
                .subscribe(file -> { }, error -> { });
    }

    /** Deletes the downloaded resources; true when nothing is left. */
    public boolean clearHtmlResource() {
        File dir = new File(getHtmlCacheDir());
        File[] files = dir.listFiles();
        boolean ok = true;
        // A missing or unreadable dir lists as null and counts as cleared.
        if (files != null) {
            for (File file : files) {
                // Directories are left in place and count as success. &= still evaluates its right
                // side, so one failed delete does not stop the loop from deleting the rest.
                ok &= !file.isFile() || file.delete();
            }
        }
        return ok;
    }
}
