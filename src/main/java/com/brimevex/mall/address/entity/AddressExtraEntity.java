/*
 * Serializable response body: phone numbers arrive as plain strings, user records as CustomerInfo
 * objects, plus tag strings; posId is filled in on the client.
 */
package com.brimevex.mall.address.entity;

import java.io.Serializable;
import java.util.List;

public class AddressExtraEntity implements Serializable {

    public List<String> mobile_rec;

    public List<CustomerInfo> user_rec;

    public List<String> tags;

    public static class CustomerInfo implements Serializable {
        public String name;
        public String mobile;
        // 标记曝点位
        public String posId;
    }
}
