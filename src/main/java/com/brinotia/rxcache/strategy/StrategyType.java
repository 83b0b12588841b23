package com.brinotia.rxcache.strategy;

/**
 * How RxCacheManager combines the network and the disk cache: ONLY_REMOTE the network alone,
 * FIRST_REMOTE the network and the cache only when the network fails, CACHE_AND_REMOTE the cache
 * at once (when there is one) and then the network.
 */
public enum StrategyType {
    ONLY_REMOTE, FIRST_REMOTE, CACHE_AND_REMOTE
}
