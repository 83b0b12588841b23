/*
 * Stores and reads ItemsBean rows keyed by IM id through a greenDAO session. The session is
 * fetched from the IIMProvider found through ARouter, once, when the single instance is built.
 * Queries match the Im_id column against one id or a set of ids. Writes stamp a missing update
 * time before an insert-or-replace.
 */
package com.brinotia.im;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brimevex.mall.entity.dbEntity.DaoSession;
import com.brimevex.mall.entity.dbEntity.ItemsBean;
import com.brimevex.mall.entity.dbEntity.ItemsBeanDao;
import com.provider.IIMProvider;

import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.query.QueryBuilder;

class BrinotiaIMDB {

    private static final String DB_NAME = "inno_im";

    private DaoSession mDaoSession;

    /**
     * The holder class is initialized on the first getInstance call, so the instance and its
     * DaoSession lookup are created lazily and only once.
     */
    static class Holder {
        private static BrinotiaIMDB brinotiaIMDB = new BrinotiaIMDB();
    }

    public static BrinotiaIMDB getInstance() {
        return Holder.brinotiaIMDB;
    }

    private BrinotiaIMDB() {
        init();
    }

    /**
     * Runs from the constructor. Calling it again replaces the session with whatever the provider
     * returns at that moment.
     */
    public void init() {
        IIMProvider iimProvider = ARouter.getInstance().navigation(IIMProvider.class);
        mDaoSession = iimProvider.getDaoSession();
    }

    /**
     * Matches rows whose Im_id equals any element of the set. The result list can hold several
     * rows for one id.
     */
    public List<ItemsBean> getInfoByImId(Set csIds) {
        QueryBuilder<ItemsBean> qb = mDaoSession.getItemsBeanDao().queryBuilder();
        qb.where(ItemsBeanDao.Properties.Im_id.in(csIds));
        return qb.list();
    }

    public List<ItemsBean> getInfoByImId(String imId) {
        QueryBuilder<ItemsBean> qb = mDaoSession.getItemsBeanDao().queryBuilder();
        qb.where(ItemsBeanDao.Properties.Im_id.eq(imId));
        return qb.list();
    }

    public void delete(ItemsBean sellerInfo) {
        if (sellerInfo == null) {
            return;
        }
        mDaoSession.getItemsBeanDao().delete(sellerInfo);
    }


    /**
     * An update time of 0 counts as unset. A nonzero time from the caller is kept. insertOrReplace
     * overwrites an existing row with the same key instead of failing.
     */
    public void updateOrInsert(ItemsBean sellerInfo) {
        if (sellerInfo == null) {
            return;
        }
        if (sellerInfo.getUpdateTime() == 0) {
            sellerInfo.setUpdateTime(System.currentTimeMillis());
        }
        mDaoSession.getItemsBeanDao().insertOrReplace(sellerInfo);
    }

    public void updateOrInsert(List<ItemsBean> sellerInfos) {
        if (sellerInfos == null || sellerInfos.isEmpty()) {
            return;
        }
        // Each item reads the clock separately, so the stamped times can differ slightly.
        for (ItemsBean info : sellerInfos) {
            if (info.getUpdateTime() == 0) {
                info.setUpdateTime(System.currentTimeMillis());
            }
        }
        // All items are written in one transaction.
        mDaoSession.getItemsBeanDao().insertOrReplaceInTx(sellerInfos);
    }

}
