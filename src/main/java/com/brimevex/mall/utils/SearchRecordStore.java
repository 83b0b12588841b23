package com.brimevex.mall.utils;

import com.brimevex.mall.entity.dbEntity.CollectGoodsId;
import com.brimevex.mall.entity.dbEntity.SearchRecord;

import java.util.List;

/**
 * Search records and the collected state of goods, from the tables of {@link CollectCache}.
 */
public class SearchRecordStore {

    public static List<SearchRecord> queryRecords() {
        return CollectCache.getSearchRecords();
    }

    public static void save(SearchRecord record) {
        CollectCache.session().getSearchRecordDao().insertOrReplace(record);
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
