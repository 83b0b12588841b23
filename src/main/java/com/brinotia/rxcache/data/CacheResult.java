package com.brinotia.rxcache.data;

/** A value with where it came from (RxCacheManager.wrapperObservable). */
public class CacheResult<T> {
    public final DataFromType from;
    public final T data;

    public CacheResult(DataFromType from, T data) {
        this.from = from;
        this.data = data;
    }
}
