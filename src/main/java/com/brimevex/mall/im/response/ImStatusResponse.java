/*
 * Response to getImStatus: data reports whether the account with the returned im_id is online.
 */
package com.brimevex.mall.im.response;

import com.solrato.base.response.BaseResponse;

import java.io.Serializable;

/**
 * <b>getImStatus</b><br/>
 */
public class ImStatusResponse extends BaseResponse {
    public Data data;

    public static class Data implements Serializable {
        public boolean online;
        public String im_id;
    }
}
