/*
 * Its items use the stored dbEntity ItemsBean type, so parsed entries are already of the type that
 * greenDAO persists. Data.items stays null when absent.
 */
package com.brimevex.mall.entity.response;

import com.brimevex.mall.entity.dbEntity.ItemsBean;

import java.util.List;

/**
 * Malls' chat account infos, one item per mall.
 */
public class ImAccountsEntity extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }
    }
}
