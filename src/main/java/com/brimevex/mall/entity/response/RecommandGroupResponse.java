/*
 * Response for recommended groups. data wraps a list named list of RecommandGroupEntity.
 */
package com.brimevex.mall.entity.response;

import com.brimevex.mall.entity.RecommandGroupEntity;

import java.util.List;

public class RecommandGroupResponse extends BaseResponse {
    private Items data;

    /**
     * Non-static inner class. Its list stays null until set.
     */
    public class Items {
        private List<RecommandGroupEntity> list;

        public List<RecommandGroupEntity> getList() {
            return list;
        }

        public void setList(List<RecommandGroupEntity> list) {
            this.list = list;
        }
    }

    public Items getData() {
        return data;
    }

    public void setData(Items data) {
        this.data = data;
    }
}
