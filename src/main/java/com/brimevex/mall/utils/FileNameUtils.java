package com.brimevex.mall.utils;

/**
 * The name part of a file path.
 */
public class FileNameUtils {

    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        int i = path.lastIndexOf('/');
        return i < 0 ? path : path.substring(i + 1);
    }
}
