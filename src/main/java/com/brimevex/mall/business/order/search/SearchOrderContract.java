package com.brimevex.mall.business.order.search;

import android.content.Context;
import android.support.annotation.NonNull;

import com.brimevex.mall.business.order.entity.OrderAllEntity;
import com.obvelia.base.expand.rx.RxHandler;
import com.obvelia.base.mvp.BaseModel;
import com.obvelia.base.mvp.BaseView;
import com.solrato.base.mvp.PagePresenter;

/**
 * Search within my orders (/v1/search/order): the result page and its presenter.
 */
public interface SearchOrderContract {

    interface View extends BaseView {
        /** A page of results; null when a response carried none. */
        void showResultDatas(OrderAllEntity data);

        void showEmptyView();

        void requestError(Throwable e);

        void requestFinish();
    }

    abstract class Presenter extends PagePresenter<View, BaseModel> {

        public Presenter(Context context, @NonNull View view) {
            super(context, view);
        }

        /** Requests the page of results for keyWord that starts at offset ("" for the first). */
        abstract void getData(String keyWord, String offset);

        /**
         * The loading view of a first request. The result page shows its own refresh header while
         * it loads, so there is none.
         */
        RxHandler getLoadingHandler() {
            return null;
        }
    }
}
