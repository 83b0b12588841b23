package com.brimevex.mall.business.classify;

import android.content.Context;

import com.brimevex.mall.business.classify.entity.ClassifyTabEntity;
import com.brinotia.rxcache.data.DataFromType;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obvelia.base.expand.rx.IdentityRxObserver;
import com.obvelia.base.expand.rx.RxHandler;
import com.obvelia.base.mvp.AppPresenterAbstract;
import com.obvelia.base.mvp.BaseModel;
import com.obvelia.base.mvp.BaseView;
import com.report.ReportPage;
import com.report.ReportUtils;

import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.ResourceObserver;
import io.reactivex.schedulers.Schedulers;

/** The classify page: its left tabs and the selected tab's detail. */
public interface ClassifyContract {

    interface View extends BaseView {

        void showClassifyTabData(List<ClassifyTabEntity.ClassifyTabItem> tabs, DataFromType from);

        void showEmpty();

        void requestTabsError(Throwable e);

        void showClassifyInfoData(List<MultiItemEntity> items, DataFromType from);

        void requestClassifyInfoEmpty();

        void requestClassifyInsError(Throwable e);
    }

    abstract class Presenter extends AppPresenterAbstract<View, BaseModel> {

        private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

        public Presenter(Context context, View view) {
            super(context, view);
        }

        abstract void getClassifyTabData();

        abstract void getClassifyInfoData(String classifyId, int selectIndex);

        /** The page headers of the view (a ReportPage) for the requests. */
        HashMap<String, String> getPageDataHeader() {
            return getView() instanceof ReportPage ? ReportUtils.toPageId((ReportPage) getView()) : new HashMap<String, String>();
        }

        /**
         * Requests on an io thread and hands the results to observer on the main thread; loading
         * shows (after its delay) while the request runs.
         */
        <T> void subscribe2(Observable<T> observable, ResourceObserver<T> observer, RxHandler loading) {
            disposables.add(observer);
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new IdentityRxObserver<>(loading, observer));
        }

        /** Drops the requests still running (the page is gone). */
        public void detach() {
            disposables.clear();
        }
    }
}
