package com.solrato.storage;

import android.content.Context;

import com.solrato.util.StorageUtils;

/**
 * Another name of {@link StorageUtils}; the root dir is its files path.
 */
public class StoragePathUtils extends StorageUtils {

    public static String getRootDir(Context context) {
        return getFilesPath(context);
    }
}
