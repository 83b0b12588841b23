/*
 * Wraps a network Observable so that each value it emits is also written as JSON to a file named
 * from the key, and adds a disk read whose place in the stream depends on the StrategyType.
 * wrapperObservable builds the chain, write, read, file and dir do the file work, and clear2
 * empties the directory. The Type passed in tells Gson what object to build from the stored JSON
 * when reading.
 */
package com.brinotia.rxcache;

import com.brimevex.mall.utils.StorageConfig;
import com.brinotia.rxcache.data.CacheResult;
import com.brinotia.rxcache.data.DataFromType;
import com.brinotia.rxcache.strategy.StrategyType;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Caches request results as JSON files under the app's cache root (the one the settings screen
 * measures and clears), one file per key, and combines them with the network by a StrategyType.
 * Every network result is stored.
 */
public final class RxCacheManager {

    private static final Gson GSON = new Gson();

    private RxCacheManager() {
    }

    public static <T> Observable<CacheResult<T>> wrapperObservable(Observable<T> remote, String key, Type type, StrategyType strategy) {
        // The write sits inside map, so it runs on the thread that delivers the network value and
        // finishes before the result goes downstream.
        Observable<CacheResult<T>> network = remote.map(data -> {
            write(key, data);
            return new CacheResult<>(DataFromType.Remote, data);
        });
        if (strategy == StrategyType.ONLY_REMOTE) {
            return network;
        }
        // defer puts off the file read until subscription, so each subscriber reads the file as it
        // is at that moment; a missing or unreadable file gives an empty stream, not an error.
        Observable<CacheResult<T>> cache = Observable.defer(() -> {
            T cached = read(key, type);
            return cached == null ? Observable.<CacheResult<T>>empty() : Observable.just(new CacheResult<>(DataFromType.Disk, cached));
        });
        if (strategy == StrategyType.FIRST_REMOTE) {
            // On a network error the cache is tried; if the cache has nothing, the original
            // network error is passed on.
            Function<Throwable, ObservableSource<CacheResult<T>>> fallback = error -> cache.switchIfEmpty(Observable.<CacheResult<T>>error(error));
            return network.onErrorResumeNext(fallback);
        }
        // CACHE_AND_REMOTE, and any other value, emits the disk result first when there is one and
        // then the network result, which is also written.
        return Observable.concat(cache, network);
    }

    /** Drops every cached result. */
    public static void clear2() {
        File[] files = dir().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private static File dir() {
        File dir = new File(StorageConfig.StoragePaths.cacheRoot, "rxcache");
        // mkdirs runs on every call so that the directory exists before any read, write or
        // listing.
        dir.mkdirs();
        return dir;
    }

    private static File file(String key) {
        // The file name is the key's hashCode in hex: key "a" hashes to 97 and gives 61.json.
        return new File(dir(), Integer.toHexString(key.hashCode()) + ".json");
    }

    private static void write(String key, Object data) {
        try {
            Files.write(file(key).toPath(), GSON.toJson(data).getBytes(StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    private static <T> T read(String key, Type type) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try {
            return GSON.fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), type);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
