package com.brimevex.mall.frgt.switcher;

import com.brimevex.mall.view.LoadingPager;
import com.report.ResImp;

import java.util.List;

/**
 * Receives dispatcher results. ADispatcherImpl calls it only while it is bound.
 */
public interface DispatcherDelegate<DATA> {

    /**
     * data refresh
     *
     * @param data   new datas
     * @param append is append
     */
    void onDataRefresh(List<DATA> data, boolean append);

    void showError(LoadingPager.STATE errState, String errMsg);

    void reportResImp2(ResImp resImp);
    /**
     * Reached via reportResImpWithCount only with a positive count.
     */
    void reportResImpWithCount(ResImp resImp, int count);
}
