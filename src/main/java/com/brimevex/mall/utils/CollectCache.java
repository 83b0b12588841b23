package com.brimevex.mall.utils;

import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.entity.dbEntity.CollectGoodsId;
import com.brimevex.mall.entity.dbEntity.CollectShopId;
import com.brimevex.mall.entity.dbEntity.DaoMaster;
import com.brimevex.mall.entity.dbEntity.DaoSession;
import com.brimevex.mall.entity.dbEntity.HistoryGoodsId;
import com.brimevex.mall.entity.dbEntity.SearchRecord;
import com.brimevex.mall.entity.dbEntity.SearchRecordDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app's local tables (greenDAO, opened through {@link DbUpgradeHelper}): collected goods and
 * shops, browsing history and search records.
 */
public class CollectCache {
    static final String DB_NAME = "mall_db";
    private static DaoSession session;

    public static synchronized DaoSession session() {
        if (session == null) {
            DbUpgradeHelper helper = new DbUpgradeHelper(MainApp.getContext(), DB_NAME, null);
            session = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return session;
    }

    public static void clearGoods() {
        session().getCollectGoodsIdDao().deleteAll();
    }

    public static void clearMalls() {
        session().getCollectShopIdDao().deleteAll();
    }

    public static void add(CollectGoodsId id) {
        session().getCollectGoodsIdDao().insertOrReplace(id);
    }

    public static void add(CollectShopId id) {
        session().getCollectShopIdDao().insertOrReplace(id);
    }

    /** The search records, the latest first. */
    public static List<SearchRecord> getSearchRecords() {
        return session().getSearchRecordDao().queryBuilder().orderDesc(SearchRecordDao.Properties.Id).list();
    }

    public static void deleteSearchRecord(SearchRecord record) {
        session().getSearchRecordDao().delete(record);
    }

    public static void deleteAllSearchRecords() {
        session().getSearchRecordDao().deleteAll();
    }

    public static List<HistoryGoodsId> queryAllHistory() {
        return session().getHistoryGoodsIdDao().loadAll();
    }

    /** History rows whose goods JSON names the given mall. */
    public static List<HistoryGoodsId> queryHistoryByMall(String mallId) {
        List<HistoryGoodsId> out = new ArrayList<>();
        for (HistoryGoodsId h : queryAllHistory()) {
            Map map = JsonUtils.fromJson(h.getContent(), Map.class);
            Object id = map == null ? null : map.get("mall_id");
            if (id instanceof Double) {
                id = ((Double) id).longValue();
            }
            if (id != null && String.valueOf(id).equals(mallId)) {
                out.add(h);
            }
        }
        return out;
    }
}
