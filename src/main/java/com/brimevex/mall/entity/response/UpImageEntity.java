package com.brimevex.mall.entity.response;

/**
 * The result of an image upload: the image's url.
 */
public class UpImageEntity extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
