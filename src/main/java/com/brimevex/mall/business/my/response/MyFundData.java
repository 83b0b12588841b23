/*
 * Fund block model for the user center: capacities lists FundBean entries and target_element holds
 * a TitleConfig. Both classes define value equality so two payloads can be compared field by
 * field, and FundBean also turns its tag ratio text into a number.
 */
package com.brimevex.mall.business.my.response;

import com.solrato.base.utils.CollectionUtils;

import java.util.List;
import java.util.Objects;

public class MyFundData {

    public List<FundBean> capacities;
    public TitleConfig target_element;

    /**
     * The capacities lists are compared by CollectionUtils.equalsList, while target_element uses
     * its own equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MyFundData that = (MyFundData) o;
        return Objects.equals(target_element, that.target_element) &&
                CollectionUtils.equalsList(this.capacities,that.capacities);
    }

    @Override
    public int hashCode() {
        return Objects.hash(target_element, capacities);
    }

    public static class FundBean {
        public int balance;
        public String jump_url;
        public String title;
        public int money_type;
        public String fund_tag_url;
        public String fund_tag_ratio;
        /**
         * Compares all six fields; hashCode hashes the same six.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            FundBean fundBean = (FundBean) o;
            return balance== fundBean.balance &&
                    money_type== fundBean.money_type&&
                    Objects.equals(jump_url, fundBean.jump_url) &&
                    Objects.equals(fund_tag_url, fundBean.fund_tag_url) &&
                    Objects.equals(fund_tag_ratio, fundBean.fund_tag_ratio)&&
                    Objects.equals(title,fundBean.title);
        }

        @Override
        public int hashCode() {
            return Objects.hash(balance, jump_url,title,money_type, fund_tag_url, fund_tag_ratio);
        }

        /**
         * Parses fund_tag_ratio as a float, for example "0.25" gives 0.25; null or non-numeric
         * text throws inside and returns -1, so the text "-1" and a bad value look the same.
         */
        public float getTagRatio() {
            try {
                return Float.parseFloat(fund_tag_ratio);
            } catch (Exception e) {
                return -1;
            }
        }
    }
}
