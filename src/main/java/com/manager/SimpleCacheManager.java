/*
 * Wraps a DiskCache in the app's "__mt_cache" store as a key-value cache of Serializable values.
 * Writes run on an io thread, and reads are either blocking or wrapped in an Observable. If the
 * disk cache cannot be created, the error is reported and each call degrades: save does nothing,
 * loadSync returns null and loadAsync emits an error.
 */
package com.manager;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.solrato.base.cache.disk.DiskCache;
import com.brimevex.mall.app.MainApp;
import com.obvelia.base.ExceptionReporter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;

/**
 * 提供简单的 key-value 结构的数据缓存管理
 */
public class SimpleCacheManager {

    private DiskCache diskCache;

    public static SimpleCacheManager getInstance() {
        return SimpleCacheHolder.instance;
    }

    private SimpleCacheManager() {
        try {
            diskCache = new DiskCache(MainApp.getContext(), "__mt_cache");
        } catch (Exception e) {
            ExceptionReporter.report(e);
            e.printStackTrace();
        }
    }

    /**
     * 异步缓存
     */
    public void save(final String key, final Serializable value) {
        // A null or empty key is rejected with a warning before the cache is touched.
        if (TextUtils.isEmpty(key)) {
            Log.w("SimpleCacheManager", "save: key is null");
            return;
        }
        if (diskCache == null) {
            return;
        }

        // The put runs on an io thread after this method has returned, so a loadSync right after
        // save may not see the value yet. The caller gets no result or error back.
        Observable.just("")
                .observeOn(Schedulers.io())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        diskCache.put(key, value);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 异步读取
     */
    @SuppressWarnings("unchecked")
    public <T extends Serializable> Observable<T> loadAsync(@NonNull final String key) {
        if (diskCache == null) {
            return Observable.error(new NullPointerException("diskLruCacheHelper is null"));
        }
        // The read happens on io when the caller subscribes, not when this method is called. The
        // cast to T is unchecked, so a value of another type fails only where the caller uses it.
        // If get returns null, RxJava 2's map turns it into a NullPointerException error.
        return Observable.just(key)
                .subscribeOn(Schedulers.io())
                .map(new Function<String, T>() {
                    @Override
                    public T apply(String s) throws Exception {
                        return (T) diskCache.get(key);
                    }
                });
    }

    /**
     * 同步读取
     */
    @SuppressWarnings("unchecked")
    public <T extends Serializable> T loadSync(@NonNull String key) {
        // Blocks the calling thread for the disk read. The cast is unchecked, as in loadAsync.
        if (diskCache == null) {
            return null;
        }
        return (T) diskCache.get(key);
    }

    private static class SimpleCacheHolder {
        private static final SimpleCacheManager instance = new SimpleCacheManager();
    }
}
