package com.brimevex.mall.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * A file's bytes as Base64 text (for handing files to H5 pages); null when it can't be read.
 */
public class FileEncodeUtils {

    public static String encodeToBase64(String path) {
        File file = new File(path);
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0) {
                off += n;
            }
            return Base64.encodeToString(bytes, 0, off, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}
