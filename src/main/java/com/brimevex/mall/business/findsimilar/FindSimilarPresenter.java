/*
 * Fetches one page of similar goods from the business API's recommend endpoint, sending the page
 * header, paging context, last id, page size and goods id.
 */
package com.brimevex.mall.business.findsimilar;

import android.content.Context;
import android.support.annotation.NonNull;

import com.brimevex.mall.model.bean.Recommend;
import com.brimevex.mall.model.net.BusinessApi;
import com.obvelia.base.net.Response;

import io.reactivex.Observable;

public class FindSimilarPresenter extends FindSimilarContract.Presenter {

    public FindSimilarPresenter(Context context, @NonNull FindSimilarContract.View view) {
        super(context, view);
    }

    @Override
    Observable<Response<Recommend>> getListData(int requestCount, String lastId, String ctx, String goodsId) {
        // requestCount is sent as text, and the fixed "1" and the three empty strings are the same
        // on every call.
        return BusinessApi.service().recommend(getPageDataHeader(), ctx, lastId, requestCount + "", "1", goodsId, "", "", "");
    }
}
