/*
 * Response for a search page. Items carries a black flag, a total, an offset, the result goods, a
 * qc string and a list of category tags. Each ClassifyTagCat holds an id and a title.
 */
package com.brimevex.mall.entity.response;

import com.brimevex.mall.entity.goodsentity.GeneralGoodsEntity;

import java.util.List;

public class SearchResponse extends BaseResponse {
    private Items data;

    public Items getData() {
        return data;
    }

    public void setData(Items data) {
        this.data = data;
    }

    /**
     * Non-static inner class. Its lists and strings stay null, and total stays 0, until they are
     * set.
     */
    public class Items {
        private boolean is_black;
        private int total;
        private String offset;
        private List<GeneralGoodsEntity> items;
        private String qc;
        /**
         * Null until set. getCats returns the stored list with no empty-list fallback.
         */
        private List<ClassifyTagCat> cats;//分类标签Cat

        public boolean isIs_black() {
            return is_black;
        }

        public void setIs_black(boolean is_black) {
            this.is_black = is_black;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public String getOffset() {
            return offset;
        }

        public void setOffset(String offset) {
            this.offset = offset;
        }

        public List<GeneralGoodsEntity> getItems() {
            return items;
        }

        public void setItems(List<GeneralGoodsEntity> items) {
            this.items = items;
        }

        public String getQc() {
            return qc;
        }

        public void setQc(String qc) {
            this.qc = qc;
        }

        public List<ClassifyTagCat> getCats() {
            return cats;
        }

        public void setCats(List<ClassifyTagCat> cats) {
            this.cats = cats;
        }

    }

    /**
     * 分类标签Cat
     */
    public static class ClassifyTagCat {

        /**
         * Public, with no accessors. Both fields are read and written directly.
         */
        public String id;

        public String title;
    }
}
