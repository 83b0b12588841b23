/*
 * Response for home-page ads. data holds two HomeAdsEntity slots, one named top and one named
 * personal_page.
 */
package com.brimevex.mall.entity.response;

import com.brimevex.mall.entity.HomeAdsEntity;

public class HomeAdsResponse extends BaseResponse {

    private Items data;

    /**
     * Static nested class whose two fields are package-private, so only getters, setters and
     * same-package code can reach them.
     */
    public static class Items {
        HomeAdsEntity top;
        HomeAdsEntity personal_page; //个人中心

        public HomeAdsEntity getTop() {
            return top;
        }

        public void setTop(HomeAdsEntity top) {
            this.top = top;
        }

        /**
         * The accessor is named in camel case, getPersonalPage, while the field it reads is
         * personal_page.
         */
        public HomeAdsEntity getPersonalPage() {
            return personal_page;
        }

        public void setPersonalPage(HomeAdsEntity personal_page) {
            this.personal_page = personal_page;
        }
    }

    public Items getData() {
        return data;
    }

    public void setData(Items data) {
        this.data = data;
    }
}
