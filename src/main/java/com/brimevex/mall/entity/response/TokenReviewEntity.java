package com.brimevex.mall.entity.response;

import java.util.List;

/**
 * Upload tokens for review/report images: one token per image to upload.
 */
public class TokenReviewEntity extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /** Where and with which token one image is uploaded. */
        public static class ListBean {
            private String token;
            private String key;
            private String url;

            public String getToken() {
                return token;
            }

            public String getKey() {
                return key;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
