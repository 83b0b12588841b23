/*
 * Holds the reply for the home navigation tabs. BaseResponse supplies the shared response fields,
 * and the tab entries sit in a nested Data object's items list, so reading them takes
 * getData().getItems(). Both stay null until their setters run.
 */
package com.brimevex.mall.business.home.response;

import com.brimevex.mall.business.home.entity.HomeNavEntity;
import com.brimevex.mall.entity.response.BaseResponse;

import java.util.ArrayList;

/** The home channel tabs (GET /v2/home/nav). */
public class HomeNavResponse extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private ArrayList<HomeNavEntity> items;

        public ArrayList<HomeNavEntity> getItems() {
            return items;
        }

        public void setItems(ArrayList<HomeNavEntity> items) {
            this.items = items;
        }
    }
}
