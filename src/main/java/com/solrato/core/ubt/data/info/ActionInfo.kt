package com.solrato.core.ubt.data.info

import com.solrato.core.ubt.model.device.RunTimeEntity
import com.solrato.middle.callback.Accessor

/**
 * Keeps the last user action (a click, "gotoup", "gotobk") in the runtime part of uploads.
 */
class ActionInfo : Accessor<String?, RunTimeEntity> {

    private val entity = RunTimeEntity("")

    override fun test(value: String?): Boolean {
        if (value.isNullOrEmpty()) return false
        entity.action = value
        return true
    }

    override fun getValue(): RunTimeEntity = entity
}
