/*
 * Holds a parsed address list response: BaseResponse supplies the envelope, data wraps the list,
 * and each AddrsBean carries one address's contact, region parts and default flag. No field has a
 * setter, so values arrive only when the body is deserialized field by field, and the field names
 * serve as the keys.
 */
package com.brimevex.mall.entity;

import com.brimevex.mall.entity.response.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 收货地址列表 (users/addresses).
 */
public class AddressListEntity extends BaseResponse {
    /**
     * Stays null unless the parsed body contains it, so callers check it before calling getAddrs.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * The list may be null as well as empty, because nothing here puts in an empty list.
         */
        private List<AddrsBean> addrs;

        public List<AddrsBean> getAddrs() {
            return addrs;
        }

        /** One address; tag is the user's label for it (home, office, ...). */
        public static class AddrsBean implements Serializable {
            private int address_id;
            private String name;
            private String mobile;
            private String province;
            private String city;
            private String district;
            private String address;
            /**
             * is_default is primitive, so a missing key reads as false and address_id likewise
             * reads as 0.
             */
            private boolean is_default;
            /**
             * tag is public and has no getter, so callers read the field directly.
             */
            public String tag;

            public int getAddress_id() {
                return address_id;
            }

            public String getName() {
                return name;
            }

            public String getMobile() {
                return mobile;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getDistrict() {
                return district;
            }

            public String getAddress() {
                return address;
            }

            public boolean isIs_default() {
                return is_default;
            }
        }
    }
}
