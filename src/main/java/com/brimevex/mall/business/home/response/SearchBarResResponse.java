/*
 * Wraps the search-bar resource list and builds on a different BaseResponse from the other home
 * responses.
 */
package com.brimevex.mall.business.home.response;

import com.brimevex.mall.business.home.entity.SearchBarResEntity;
import com.brimevex.mall.entity.response.BaseResponse;

import java.util.List;

public class SearchBarResResponse extends BaseResponse {

    public Data data;

    @Override
    public boolean isSuccess() {
        // Success also needs data and its items list to be present, and an empty list still counts
        // as success.
        return super.isSuccess() && data != null && data.items != null;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private List<SearchBarResEntity> items;

        public List<SearchBarResEntity> getItems() {
            return items;
        }

        public void setItems(List<SearchBarResEntity> items) {
            this.items = items;
        }
    }
}
