/*
 * Response model for the review-coin call: data carries coin counts, text, banner and share
 * fields, plus an ImageItem holding coin, text and cnt.
 */
package com.brimevex.mall.business.my.response;

import com.solrato.base.callbacks.ItemModel2;
import com.solrato.base.response.BaseResponse;

import java.io.Serializable;

public class OrderAssessCoinResponse extends BaseResponse {

    public Data data;

    public static class Data implements Serializable {
        public int coin;
        public String text;
        public String banner;
        public String banner_link;
        public ImageItem image;
        public int word;
        public String share_text;
        public int share_coin;
    }

    public static class ImageItem implements ItemModel2 {
        public int coin;
        public String text;
        public int cnt;
    }

}
