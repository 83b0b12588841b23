package com.brimevex.mall.business.channel.request;

import com.brimevex.mall.business.common.response.ChannelGoodsListResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** Retrofit service of a channel's goods feed. */
public interface ChannelRequest {

    /**
     * One page of a channel's (or category's) goods: size items from offset, in the given sort,
     * with an optional filter, the paging ctx the previous page returned and the price filters.
     */
    @GET("/v2/channels/goods/{channel_id}")
    Call<ChannelGoodsListResponse> getChannelLists(@HeaderMap Map<String, String> headerMap,
                                                   @Path("channel_id") String channelId,
                                                   @Query("size") String size,
                                                   @Query("offset") String offset,
                                                   @Query("liststyle") String listStyle,
                                                   @Query("sort") String sort,
                                                   @Query("filter") String filter,
                                                   @Query("ctx") String ctx,
                                                   @Query("expand_filters") String expandFilters);
}
