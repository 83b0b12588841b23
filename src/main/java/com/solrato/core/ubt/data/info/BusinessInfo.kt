package com.solrato.core.ubt.data.info

import com.solrato.core.ubt.model.device.AppNameFilter
import com.solrato.middle.callback.Accessor

/**
 * Holds the comma-separated names of device fields left out of uploads (empty: none).
 */
class BusinessInfo : Accessor<String?, AppNameFilter> {

    private val filter = AppNameFilter("")

    override fun test(value: String?): Boolean {
        if (value.isNullOrEmpty()) return false
        filter.setNameList(value)
        return true
    }

    override fun getValue(): AppNameFilter = filter
}
