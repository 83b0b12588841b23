/*
 * Defines the find-similar page's view and presenter pair. The view adds no methods, and the
 * paging presenter must supply one page of recommended goods as an Observable.
 */
package com.brimevex.mall.business.findsimilar;

import android.content.Context;
import android.support.annotation.NonNull;

import com.solrato.base.mvp.PagePresenter;
import com.brimevex.mall.model.bean.Recommend;
import com.obvelia.base.mvp.BaseModel;
import com.obvelia.base.mvp.BaseView;
import com.obvelia.base.net.Response;

import io.reactivex.Observable;

public interface FindSimilarContract {

    interface View extends BaseView {

    }

    abstract class Presenter extends PagePresenter<View, BaseModel> {

        public Presenter(Context context, @NonNull View view) {
            super(context, view);
        }

        /**
         * Package-private, so only presenters in this package can provide it; the activity calls
         * it for each page it requests.
         */
        abstract Observable<Response<Recommend>> getListData(int requestCount, String lastId, String ctx, String goodsId);
    }
}
