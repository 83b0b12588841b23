package com.solrato.core.ubt.data.info

import com.github.galnobex.libs.utils.config.GlobalConfigManager
import com.solrato.core.ubt.model.device.DeviceInfoEntity
import com.solrato.middle.callback.Accessor

/**
 * Supplies the device part of every upload, built once from the app context.
 */
class DeviceInfo : Accessor<String?, DeviceInfoEntity?> {

    private val entity: DeviceInfoEntity? by lazy {
        GlobalConfigManager.getInstance().context?.let { DeviceInfoEntity(it) }
    }

    override fun test(value: String?): Boolean = entity != null

    override fun getValue(): DeviceInfoEntity? = entity
}
