/*
 * Keeps the most recent LocationVO passed to test and hands it back from getValue; test always
 * returns false.
 */
package com.solrato.core.location

import com.solrato.middle.callback.Accessor
import com.solrato.protocol.location.LocationVO

/**
 * 定位数据存储
 */
class LocationDataHolder : Accessor<LocationVO, LocationVO?> {
    private var data: LocationVO? = null
    override fun test(data: LocationVO): Boolean {
        this.data = data
        return false
    }

    override fun getValue(): LocationVO? {
        return data
    }

    /**
     * Reports the largest Int as its priority.
     */
    override fun getPriority(): Int {
        return Int.MAX_VALUE
    }
}
