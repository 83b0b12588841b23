package com.brimevex.mall.entity.response;

import java.util.Map;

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
            /** The upload host, and the form fields the upload posts beside the file. */
            private String host;
            private Map<String, String> form;

            public String getHost() {
                return host;
            }

            public Map<String, String> getForm() {
                return form;
            }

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
