/*
 * Declares the Retrofit endpoints for the search screen. Each call returns an RxJava Observable
 * that emits the parsed response body, and the caller supplies the request headers as a map.
 * Banner slots are fetched by POST with a JSON body, while search words and prefix suggestions are
 * fetched by GET.
 */
package com.brimevex.mall.business.search.request;

import com.brimevex.mall.business.search.response.SearchHotActivityResponse;
import com.brimevex.mall.entity.SuggestWordEntity;
import com.brimevex.mall.entity.response.SearchBannerResponse;
import com.obvelia.base.net.Response;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SearchRequest {

    String PATH_GETBANNER = "/v1/ads_platform/resources_slot";

    /**
     * The header map is sent as HTTP headers and the body map is serialized as the JSON request
     * body by the converter configured on the Retrofit instance.
     */
    @POST(PATH_GETBANNER)
    Observable<SearchBannerResponse> getBanner(@HeaderMap Map<String, String> params, @Body Map<String, Object> hashMap);


    /**
     * Query parameter name used by getSearchHint, so a keyword such as "sho" is sent as
     * ?prefix=sho.
     */
    String KEYWORD = "prefix";
    String PATH_SEARCH_WORDS = "/v1/search/words";
    String PATH_HINT = "/v1/search/hint";
    String PATH_SUGGEST_WORD = "/v2/search/mtsuggest";

    /**
     * get hot, activity and billboard search words
     *
     * @param params param
     * @return SearchHotActivityResponse
     */
    @GET(PATH_SEARCH_WORDS)
    Observable<SearchHotActivityResponse> getSearchWords(@HeaderMap Map<String, String> params);


    /**
     * get hint words by keyword,
     *
     * @param params  param
     * @param keyword prefix
     * @return Response
     */
    @GET(PATH_SUGGEST_WORD)
    Observable<Response<SuggestWordEntity>> getSearchHint(@HeaderMap Map<String, String> params, @Query(KEYWORD) String keyword);

}
