/*
 * Caches HTML snapshots of H5 pages on disk so a later visit can load a local file. saveSnapshot
 * writes the HTML to a file on an io thread and stores the snapshot's metadata as JSON in SpUtils.
 * Both the file name and the SpUtils key come from getHashOfUrl. getPathOfSnapshot reads that
 * metadata and, if the snapshot has not expired and its file exists, returns a UrlResourceBean
 * pointing at the file; otherwise it deletes the stale entry in the background. Because the key
 * ignores query parameter order and app-info or report parameters, URLs that differ only in those
 * share one snapshot. One shared instance is reached through getInstance.
 */
package com.brimevex.mall.webview;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.manager.ABTestManager;
import com.solrato.base.utils.CollectionUtils;
import com.solrato.base.utils.SpUtils;
import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.utils.StorageConfig;
import com.brimevex.mall.utils.DateUtil;
import com.brimevex.mall.utils.FileUtils;
import com.brimevex.mall.utils.JsonUtils;
import com.brimevex.mall.utils.LogUtils2;
import com.brimevex.mall.webview.bean.UrlResourceBean;
import com.report.ReportUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class H5SnapShotHelper {

    private static final String TAG = "H5SnapShotHelper";

    private static final String dirOfSnapshot = StorageConfig.StoragePaths.cacheRoot + "/snapshot/";
    private static final boolean debug = false;

    private H5SnapShotHelper() {

    }

    /**
     * Kept so JsonUtils can serialize it into SpUtils. expireTime is a decimal string compared
     * with DateUtil.serverTime().
     */
    @Keep
    public static class SnapshotData {
        public String contentOfSnapshot;
        public String expireTime;

        /**
         * 快照文件的本地路径
         */
        String pathOfSnapshotFile;
        public String url;

        @Override
        @NonNull
        public String toString() {
            return "url=" + url + " \n" +
                    "expireTime=" + expireTime + " \n" +
                    "pathOfSnapshotFile=" + pathOfSnapshotFile;
        }

        /**
         * Valid while serverTime is at or before expire and the file exists. A null path or an
         * unparsable time throws, and that counts as invalid.
         */
        boolean isLegal() {
            try {
                File file = new File(pathOfSnapshotFile);
                long expire = Long.parseLong(expireTime);

                return DateUtil.serverTime() <= expire
                        && file.exists()
                        && file.isFile();
            } catch (Exception e) {
                LogUtils2.log(TAG, e.getMessage());
                return false;
            }
        }
    }

    /**
     * The holder class is initialized on the first getInstance call, which creates the single
     * instance.
     */
    private static class Holder {
        static H5SnapShotHelper instance = new H5SnapShotHelper();
    }

    public static H5SnapShotHelper getInstance() {
        return Holder.instance;
    }

    @SuppressLint("CheckResult")
    public void saveSnapshot(SnapshotData snapshotData) {
        if (snapshotData == null) {
            return;
        }

        if (TextUtils.isEmpty(snapshotData.url)) {
            return;
        }

        if (TextUtils.isEmpty(snapshotData.contentOfSnapshot)) {
            return;
        }

        long expireTime;
        try {
            expireTime = Long.parseLong(snapshotData.expireTime);
        } catch (Exception e) {
            LogUtils2.log(TAG, e.getMessage());
            return;
        }

        if (DateUtil.serverTime() >= expireTime) {
            return;
        }

        Observable
                .just(snapshotData)
                .map(new Function<SnapshotData, Boolean>() {

                    @Override
                    public Boolean apply(SnapshotData data) {
                        if (data == null) {
                            return false;
                        }

                        String key = getHashOfUrl(data.url);
                        if (TextUtils.isEmpty(key)) {
                            return false;
                        }

                        try {
                            String pathOfFile = dirOfSnapshot + key + ".html";

                            // 1. write to file
                            File dir = new File(dirOfSnapshot);
                            if (!dir.exists()) {
                                // mkdir creates only the last directory, so the cache root must
                                // already exist.
                                dir.mkdir();
                            }

                            File snapshotFile = new File(pathOfFile);
                            // Deleting and recreating the file ensures that older, longer content
                            // does not remain past the new end.
                            if (snapshotFile.exists()) {
                                snapshotFile.delete();
                            }

                            if (!snapshotFile.exists()) {
                                snapshotFile.createNewFile();
                            }

                            FileOutputStream fos = new FileOutputStream(pathOfFile);
                            try {
                                // getBytes uses the platform default charset.
                                fos.write(data.contentOfSnapshot.getBytes());
                            } finally {
                                fos.close();
                            }

                            // 2. write to local storage
                            data.contentOfSnapshot = "";
                            data.pathOfSnapshotFile = pathOfFile;
                            SpUtils.putString(key, JsonUtils.toJson(data));

                        } catch (Exception e) {
                            LogUtils2.log(TAG,
                                    "apply errMsg=" + e.getMessage());
                            return false;
                        }

                        return true;
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isSuccess) {
                        if (isSuccess) {
                            LogUtils2.log(TAG, "snapshot save success");
                        } else {
                            LogUtils2.log(TAG, "snapshot save failed");
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils2.log(TAG, throwable.getMessage());
                    }
                });

    }

    @SuppressLint("CheckResult")
    public UrlResourceBean getPathOfSnapshot(String url) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http") || disabledByABTest()) {
            return null;
        }

        String key = getHashOfUrl(url);

        SnapshotData data = null;
        String json = SpUtils.getString(key, "");
        data = JsonUtils.fromJson(json, SnapshotData.class);

        if (data != null && data.isLegal()) {
            UrlResourceBean bean = new UrlResourceBean(url);

            Uri uri = null;

            try {
                uri = Uri.parse(url);
            } catch (Exception e) {
                LogUtils2.log(TAG, e.getMessage());
            }

            if (uri == null) {
                return null;
            }

            bean.replaceUrl(uri.buildUpon()
                    .scheme("file")
                    .encodedAuthority(data.pathOfSnapshotFile)
                    .path("")
                    .build()
                    .toString());

            return bean;
        } else if (data != null){
            Observable
                    .just(data)
                    .map(new Function<SnapshotData, Object>() {
                        @Override
                        public Object apply(SnapshotData data) {
                            if (data == null) {
                                return "";
                            }

                            FileUtils.deleteFile(data.pathOfSnapshotFile);
                            SpUtils.remove(key);

                            return "";
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object set) {
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            LogUtils2.log(TAG, throwable.getMessage());
                        }
                    });
        }


        return null;
    }

    private boolean disabledByABTest() {
        // The experiment value "1" turns off lookups only; saveSnapshot does not check it.
        String expGroup = ABTestManager.getInstance().getExpParam("APP_android_ignore_snapshot", "0");
        return TextUtils.equals(expGroup, "1");
    }

    private String getHashOfUrl(String url) {
        try {
            if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
                return "";
            }

            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            String path = uri.getPath();

            Set<String> keySet = uri.getQueryParameterNames();
            List<String> paramList = new ArrayList<>();
            for (String key : keySet) {
                if (MTWebView.isAppInfoKey(key)) {
                    continue;
                }

                if (ReportUtils.ReportKeyFilter.isReportKey(key)) {
                    continue;
                }

                // getQueryParameterNames returns distinct names and getQueryParameter takes the
                // first value, so a repeated parameter keeps only its first value.
                paramList.add(key + "=" + uri.getQueryParameter(key));
            }

            if (!CollectionUtils.isEmpty(paramList)) {
                Collections.sort(paramList);
            }

            StringBuilder builder = new StringBuilder(scheme + "://" + host + path);

            if (!CollectionUtils.isEmpty(paramList)) {
                builder.append("?");
            }

            for (String p : paramList) {
                builder.append(p);
                if (paramList.indexOf(p) < paramList.size() - 1) {
                    builder.append("&");
                }
            }

            return builder.toString().hashCode() + "";
        } catch (Exception e) {
            LogUtils2.log(TAG, e.getMessage());
            return "";
        }
    }

}
