package com.brimevex.mall.entity.response;

import com.brimevex.mall.entity.SearchBannerEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Extends com.solrato.base.response.BaseResponse. Data is Serializable, and resources_info is null
 * until it is set.
 */
public class SearchBannerResponse extends com.solrato.base.response.BaseResponse{

    public Data data;

    public static class Data implements Serializable{

        public ArrayList<SearchBannerEntity> resources_info;
    }



}
