package com.brimevex.mall.entity.response;

/**
 * The user's own chat account: the chat user id (u) and its token.
 */
public class ImAccountEntity extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String u;
        private String im_token;

        public String getU() {
            return u;
        }

        public String getIm_token() {
            return im_token;
        }
    }
}
