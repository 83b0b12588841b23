/*
 * Tells whether external storage is mounted writable; a read-only mount reports a different state
 * and gives false.
 */
package com.brimevex.mall.utils;

import android.os.Environment;

import java.text.DecimalFormat;

public class StorageUtils {

    private static final DecimalFormat decimalFormat = new DecimalFormat("0.00");

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
