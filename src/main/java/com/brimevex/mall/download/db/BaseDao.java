/*
 * Serves as the base for table classes: each instance builds its own DownloadDbHelper for the
 * download database from the given Context.
 */
package com.brimevex.mall.download.db;

import android.content.Context;

/**
 * 数据库管理基类
 *
 * @param <T> 表对象类型
 */
public abstract class BaseDao<T> {
    private DownloadDbHelper helper;

    public BaseDao(Context context) {
        helper = new DownloadDbHelper(context);
    }
}
