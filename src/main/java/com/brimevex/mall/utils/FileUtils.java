package com.brimevex.mall.utils;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.delete();
    }
}
