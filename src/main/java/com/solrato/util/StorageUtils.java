/*
 * Picks app directories for files and cache. The app's external directory is preferred when
 * external storage is mounted or built in; otherwise the internal one is used, then a fixed
 * fallback path. A null context goes straight to the fallback. It also builds an image folder path
 * under a configured cache root.
 */
package com.solrato.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.brimevex.mall.utils.StorageConfig;

import java.io.File;

public class StorageUtils {

    private static final String DEFAULT_FILE_DIR = "/data/data/com.brimevex.mall/files";
    private static final String DEFAULT_CACHE_DIR = "/data/data/com.brimevex.mall/cache";

    public static String getFilesPath(Context context) {
        if (context == null) {
            return DEFAULT_FILE_DIR;
        }
        String filePath = null;
        // External storage is used only if the returned directory exists; otherwise filePath stays
        // null and the internal directory is tried.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            File file = context.getExternalFilesDir(null);
            if (file != null && file.exists()) {
                filePath = file.getPath();
            }
        }
        if (TextUtils.isEmpty(filePath)) {
            File file = context.getFilesDir();
            if (file != null) {
                filePath = file.getPath();
            } else {
                filePath = DEFAULT_FILE_DIR;
            }
        }
        return filePath;
    }

    public static String getImageDir() {
        // The path ends with a slash, so callers can append file names directly.
        return StorageConfig.StoragePaths.cacheRoot + "/image/";
    }

    public static String getCachePath(Context context) {
        if (context == null) {
            return DEFAULT_CACHE_DIR;
        }
        try {
            String cachePath = "";
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
                File file = context.getExternalCacheDir();
                if (file != null && file.exists()) {
                    cachePath = file.getPath();
                }
            }
            if (TextUtils.isEmpty(cachePath)) {
                File file = context.getCacheDir();
                // Here the internal directory must also exist; otherwise the fixed fallback is
                // returned.
                if (file != null && file.exists()) {
                    cachePath = file.getPath();
                } else {
                    cachePath = DEFAULT_CACHE_DIR;
                }
            }
            return cachePath;
        } catch (Exception e) {
            // Any exception while probing storage also falls back to the fixed cache path.
            e.printStackTrace();
            return DEFAULT_CACHE_DIR;
        }
    }
}
