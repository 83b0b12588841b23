package com.brinotia.rxcache.data;

/** Where a CacheResult's data came from: the network or the disk cache. */
public enum DataFromType {
    Remote, Disk
}
