/*
 * Response for home channels. data is an Items wrapper around a list of HomeChannerEntity.
 */
package com.brimevex.mall.entity.response;

import com.brimevex.mall.entity.HomeChannerEntity;

import java.util.List;

public class HomeChannelResponse extends BaseResponse {
    private Items data;

    /**
     * Non-static inner class tied to an enclosing response. Its list stays null until set.
     */
    public class Items {
        private List<HomeChannerEntity> items;

        public List<HomeChannerEntity> getItems() {
            return items;
        }

        public void setItems(List<HomeChannerEntity> items) {
            this.items = items;
        }
    }

    public Items getData() {
        return data;
    }

    public void setData(Items data) {
        this.data = data;
    }
}
