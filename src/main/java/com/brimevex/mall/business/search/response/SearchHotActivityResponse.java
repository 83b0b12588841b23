/*
 * Gson model for the search-words response, whose data object holds hot words, activity words,
 * billboard entries and a partition value. Lists absent from the JSON stay null, so readers must
 * check before iterating.
 */
package com.brimevex.mall.business.search.response;

import com.google.gson.annotations.SerializedName;
import com.solrato.base.response.BaseResponse;
import com.brimevex.mall.business.search.model.SearchActivityWordsEntity;
import com.brimevex.mall.business.search.model.SearchBillboardEntity;
import com.brimevex.mall.business.search.model.SearchHotWordsEntity;

import java.io.Serializable;
import java.util.List;

public class SearchHotActivityResponse extends BaseResponse {

    public Data data;

    public static class Data implements Serializable {
        public List<SearchHotWordsEntity> hot_words;
        public List<SearchActivityWordsEntity> activity_words;
        /**
         * The JSON key is "billboard" but the field is private and plural, so callers read it only
         * through getBillboards.
         */
        @SerializedName("billboard")
        private List<SearchBillboardEntity> billboards;

        public List<SearchBillboardEntity> getBillboards() {
            return billboards;
        }

        /**
         * Copied from the response as-is; it is a plain int and defaults to 0 when the key is
         * missing.
         */
        public int partition;
    }

}
