/*
 * Carries channel, member and custom-parameter data, and get() turns it into a JSON string through
 * JsonHelper. Each constructor with arguments fills one group: the channel pair, the member id, or
 * the custom parameters. changeCustomerParams merges more parameters in, and get() writes only the
 * values that are set.
 */
package com.solrato.core.ubt.model.device;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.solrato.core.ubt.safe.JsonHelper;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Under Gson the channel fields use the keys cid and ch, while member_id and customerParams keep
 * their own names.
 */
public class BusinessChannelEntity extends ADeviceEntity {

    /**
     * 渠道id
     */
    @SerializedName("cid")
    private String channelId = "";

    /**
     * 渠道信息
     */
    @SerializedName("ch")
    private String channel;

    /**
     * 用户id
     */
    private String member_id;

    /**
     * 自定义参数
     */
    private Map<String, Object> customerParams;

    /**
     * channelId starts as an empty string and the other fields start null, so get() emits none of
     * them.
     */
    public BusinessChannelEntity() {
    }

    public BusinessChannelEntity(String channelId, String channel) {
        this.channelId = channelId;
        this.channel = channel;
    }

    public BusinessChannelEntity(String member_id) {
        this.member_id = member_id;
    }

    /**
     * The caller's map is stored as is, with no copy, so later changes on either side are shared.
     */
    public BusinessChannelEntity(Map<String, Object> customerParams) {
        this.customerParams = customerParams;
    }


    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public Map<String, Object> getCustomerParams() {
        return customerParams;
    }

    public void setCustomerParams(Map<String, Object> customerParams) {
        this.customerParams = customerParams;
    }

    /**
     * The ArrayMap is created before the empty check, so even a null or empty call leaves
     * customerParams non-null. When the map came from a constructor or setter, putAll writes into
     * that same map object, and a key that is already present takes the new value.
     */
    public void changeCustomerParams(Map<String, Object> params) {
        if (this.customerParams == null) {
            this.customerParams = new ArrayMap<>();
        }
        if (params == null || params.isEmpty()) return;
        this.customerParams.putAll(params);
    }

    @NotNull
    @Override
    public String get() {
        // TextUtils.isEmpty drops both null and empty values. For example, the default channelId
        // "" with channel "a" puts only ch into the map.
        ArrayMap<String, Object> map = new ArrayMap<>();
        if (!TextUtils.isEmpty(channelId)) map.put("cid", channelId);
        if (!TextUtils.isEmpty(channel)) map.put("ch", channel);
        if (!TextUtils.isEmpty(member_id)) map.put("member_id", member_id);
        // A null or empty customerParams adds no cp key. Otherwise cp holds the text from
        // JsonHelper.encodeParams, not the raw map.
        if (this.customerParams != null && !customerParams.isEmpty()) {
            map.put("cp", JsonHelper.encodeParams(customerParams));
        }
        return JsonHelper.toJson(map);
    }
}
