/*
 * Holds the parsed followed-malls response: data wraps items, and each item gives a mall's id,
 * name, logo, open flag and posId. Every field is private with a getter only, so values come only
 * from deserialization.
 */
package com.brimevex.mall.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * The malls the user follows.
 */
public class CollectShopListEntity extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * items stays null when the key is absent, because no default list is set.
         */
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        /** One followed mall; posId is its position id for tracking. */
        public static class ItemsBean implements Serializable {
            private String mall_id;
            private String mall_name;
            private String logo;
            /**
             * is_open is primitive, so a missing key reads as false.
             */
            private boolean is_open;
            private String posId;

            public String getMall_id() {
                return mall_id;
            }

            public String getMall_name() {
                return mall_name;
            }

            public String getLogo() {
                return logo;
            }

            public boolean isIs_open() {
                return is_open;
            }

            public String getPosId() {
                return posId;
            }
        }
    }
}
