package com.solrato.core.ubt.data.info

import com.github.galnobex.libs.utils.config.GlobalConfigManager
import com.solrato.core.ubt.model.device.OtherInfoEntity
import com.solrato.core.ubt.net.UBTResponseEntity
import com.solrato.middle.callback.Accessor

/**
 * Supplies the environment part of every upload; the report server's answer updates its blacklist
 * versions and apps.
 */
class OthersInfo : Accessor<UBTResponseEntity?, OtherInfoEntity?> {

    private val entity: OtherInfoEntity? by lazy {
        GlobalConfigManager.getInstance().context?.let { OtherInfoEntity(it) }
    }

    override fun test(value: UBTResponseEntity?): Boolean {
        val current = entity ?: return false
        value ?: return false
        current.blackVersion = value.bv
        current.ba = value.ba
        current.buv = value.buv
        return true
    }

    override fun getValue(): OtherInfoEntity? = entity
}
