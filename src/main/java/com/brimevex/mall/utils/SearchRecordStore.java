package com.brimevex.mall.utils;

import com.brimevex.mall.entity.dbEntity.CollectGoodsId;
import com.brimevex.mall.entity.dbEntity.SearchRecord;
import com.brimevex.mall.entity.dbEntity.SearchRecordDao;

import java.util.List;

/**
 * Search records and the collected state of goods, from the tables of {@link CollectCache}.
 */
public class SearchRecordStore {

    /** The searched words, the latest first. */
    public static List<SearchRecord> queryRecords() {
        return CollectCache.getSearchRecords();
    }

    /** One record a word: a word searched again loses its earlier record and comes first. */
    public static void save(SearchRecord record) {
        SearchRecordDao dao = CollectCache.session().getSearchRecordDao();
        dao.queryBuilder().where(SearchRecordDao.Properties.KeyWord.eq(record.getKeyWord()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        dao.insertOrReplace(record);
    }

    public static boolean isCollected(String goodsId) {
        if (goodsId == null) {
            return false;
        }
        for (CollectGoodsId id : CollectCache.session().getCollectGoodsIdDao().loadAll()) {
            if (goodsId.equals(id.getContentId())) {
                return true;
            }
        }
        return false;
    }
}
