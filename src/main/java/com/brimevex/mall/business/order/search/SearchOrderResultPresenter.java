/*
 * Loads one page of order search results for a keyword and offset and forwards the result to the
 * fragment's view methods. The isLoadingData flag lets only one request run at a time, and hasData
 * decides whether a loading handler is shown and how a data-less response is reported.
 */
package com.brimevex.mall.business.order.search;

import android.content.Context;
import android.support.annotation.NonNull;

import com.brimevex.mall.business.order.entity.OrderAllEntity;
import com.brimevex.mall.model.net.BusinessApi;
import com.obvelia.base.expand.rx.RxHandler;
import com.obvelia.base.net.Response;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SearchOrderResultPresenter extends SearchOrderContract.Presenter {
    @Override
    void getData(String keyWord, final String offset) {
        // The handler is chosen before the busy check, but it is used only if the request goes
        // ahead.
        final RxHandler handler = !hasData ? getLoadingHandler() : null;
        // A call made while a request is in flight is dropped, including a refresh made during a
        // page fetch.
        if (isLoadingData)
            return;
        isLoadingData = true;
        subscribe(BusinessApi.service().loadSearchOrder(getPageDataHeader(), keyWord, offset, "20"), new Observer<Response<OrderAllEntity>>() {
            @Override
            public void onNext(Response<OrderAllEntity> value) {
                if (getView() == null) return;
                if (value != null && value.getData() != null) {
                    getView().showResultDatas(value.getData());
                    hasData = true;
                } else {
                    // With nothing shown yet, a data-less response becomes the empty view;
                    // otherwise the view receives null and keeps its rows.
                    if (!hasData){
                        getView().showEmptyView();
                    } else {
                        getView().showResultDatas(null);
                    }//处理当无数据的情况
                }
            }

            // The busy flag is cleared here too, since onComplete does not follow an error.
            @Override public void onError(Throwable e) {
                if (getView() == null) return;
                getView().requestError(e);
                getView().requestFinish();
                isLoadingData = false;
            }

            @Override public void onComplete() {
                if (getView() == null)
                    return;
                isLoadingData = false;
                getView().requestFinish();
            }

            @Override public void onSubscribe(Disposable disposable) {
            }
        }, handler);
    }

    boolean isLoadingData = false;
    boolean hasData = false;

    public SearchOrderResultPresenter(Context context, @NonNull SearchOrderContract.View view) {
        super(context, view);
    }

    /**
     * Passing false makes the next request behave like a first load.
     */
    public void setHaveData(boolean shouldReloadData) {
        this.hasData = shouldReloadData;
    }
}
