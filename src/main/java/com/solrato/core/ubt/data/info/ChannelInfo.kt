package com.solrato.core.ubt.data.info

import com.solrato.core.ubt.model.device.BusinessChannelEntity
import com.solrato.middle.callback.Holder

/**
 * Holds the channel, member and custom parameters sent with every upload. Each value put merges
 * the fields it carries into the held entity.
 */
class ChannelInfo : Holder<String?, BusinessChannelEntity> {

    private val entity = BusinessChannelEntity()

    override fun test(value: String?): Boolean = true

    override fun getValue(): BusinessChannelEntity = entity

    override fun setCurrent(value: BusinessChannelEntity?) {
        value ?: return
        synchronized(entity) {
            if (!value.channelId.isNullOrEmpty()) entity.channelId = value.channelId
            value.channel?.let { entity.channel = it }
            value.member_id?.let { entity.member_id = it }
            value.customerParams?.let { entity.changeCustomerParams(it) }
        }
    }

    override fun getCurrent(): BusinessChannelEntity = entity
}
