/*
 * Membership card model: prime_identity selects the tier, with expiry text, discount, recharge
 * price, a privilege list, trial days and a privilege link beside it. getPrimeType turns the tier
 * code into a display label. The outer class and its nested beans define value equality through
 * their getters, so two instances compare by content; isCache is a separate flag kept out of that
 * comparison.
 */
package com.brimevex.mall.business.my.response;

import com.solrato.base.utils.CollectionUtils;

import java.util.List;
import java.util.Objects;

public class PrimeCardData {

    private int prime_identity;
    private String expire_at;
    private int discount_amount;
    private RechargeBean recharge;
    private PrivilegeBean privilege;
    private int trial_day;
    private String check_privilege_link;
    /**
     * Not part of equals or hashCode, so instances that differ only in this flag are equal.
     */
    public boolean isCache = false;

    /**
     * Tier codes 0 to 6 that getPrimeType matches against prime_identity.
     */
    public static final int NOT_PRIME = 0;
    public static final int EXP_PRIME = 1;
    public static final int DAY_PRIME = 2;
    public static final int WEEK_PRIME = 3;
    public static final int MONTH_PRIME = 4;
    public static final int SEASON_PRIME = 5;
    public static final int YEAR_PRIME = 6;

    /**
     * Checks prime_identity against each constant in turn and returns that tier's fixed Chinese
     * label; a code outside 0 to 6, such as 7 or -1, returns the empty string.
     */
    public String getPrimeType() {
        if (this.prime_identity == NOT_PRIME) {
            return "非会员";
        } else if (this.prime_identity == EXP_PRIME) {
            return "体验会员";
        } else if (this.prime_identity == DAY_PRIME) {
            return "日卡会员";
        } else if (this.prime_identity == WEEK_PRIME) {
            return "周卡会员";
        } else if (this.prime_identity == MONTH_PRIME) {
            return "月卡会员";
        } else if (this.prime_identity == SEASON_PRIME) {
            return "季卡会员";
        } else if (this.prime_identity == YEAR_PRIME) {
            return "年卡会员";
        }
        return "";
    }

    /**
     * Compares seven fields through their getters; isCache is left out, and null nested beans on
     * both sides count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PrimeCardData that = (PrimeCardData) o;
        return getPrime_identity() == that.getPrime_identity() &&
                getDiscount_amount() == that.getDiscount_amount() &&
                getTrial_day() == that.getTrial_day() &&
                Objects.equals(getExpire_at(), that.getExpire_at()) &&
                Objects.equals(getRecharge(), that.getRecharge()) &&
                Objects.equals(getCheck_privilege_link(), that.getCheck_privilege_link()) &&
                Objects.equals(getPrivilege(), that.getPrivilege());
    }

    /**
     * Hashes six of the fields equals compares, leaving out check_privilege_link; equal objects
     * still hash alike, but objects differing only in that link get the same hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getPrime_identity(),
                getExpire_at(), getDiscount_amount(),
                getRecharge(), getPrivilege(), getTrial_day());
    }

    /**
     * Price and period text for a recharge; equality and hashing cover both fields.
     */
    public static class RechargeBean {

        private int price;
        private String period_text;

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getPeriod_text() {
            return period_text;
        }

        public void setPeriod_text(String period_text) {
            this.period_text = period_text;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            RechargeBean that = (RechargeBean) o;
            return getPrice() == that.getPrice() &&
                    Objects.equals(getPeriod_text(), that.getPeriod_text());
        }

        @Override
        public int hashCode() {
            return Objects.hash(getPrice(), getPeriod_text());
        }
    }

    public static class PrivilegeBean {

        private int count;
        private List<ItemsBean> items;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * Counts must match, and the item lists are compared by CollectionUtils.equalsList, while
         * hashCode uses the list's own hashCode.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            PrivilegeBean that = (PrivilegeBean) o;
            return getCount() == that.getCount() &&
                    CollectionUtils.equalsList(getItems(), that.getItems());
        }

        @Override
        public int hashCode() {
            return Objects.hash(getCount(), getItems());
        }
    }

    /**
     * One privilege entry; equals and hashCode cover title, icon and link.
     */
    public static class ItemsBean {

        public String title;
        public String icon;
        public String link;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ItemsBean itemsBean = (ItemsBean) o;
            return Objects.equals(icon, itemsBean.icon) &&
                    Objects.equals(link, itemsBean.link) &&
                    Objects.equals(title, itemsBean.title);
        }

        @Override
        public int hashCode() {
            return Objects.hash(icon, link, title);
        }
    }

    /**
     * Raw tier code; getPrimeType maps it to a label and returns the empty string for unknown
     * codes.
     */
    public int getPrime_identity() {
        return prime_identity;
    }

    public void setPrime_identity(int prime_identity) {
        this.prime_identity = prime_identity;
    }

    public String getExpire_at() {
        return expire_at;
    }

    /**
     * Stored as given; nothing in this class parses the expiry text.
     */
    public void setExpire_at(String expire_at) {
        this.expire_at = expire_at;
    }

    public int getDiscount_amount() {
        return discount_amount;
    }

    public void setDiscount_amount(int discount_amount) {
        this.discount_amount = discount_amount;
    }

    /**
     * May return null; equals and hashCode handle that through Objects.equals and Objects.hash.
     */
    public RechargeBean getRecharge() {
        return recharge;
    }

    public void setRecharge(RechargeBean recharge) {
        this.recharge = recharge;
    }

    public PrivilegeBean getPrivilege() {
        return privilege;
    }

    public void setPrivilege(PrivilegeBean privilege) {
        this.privilege = privilege;
    }

    public String getCheck_privilege_link() {
        return check_privilege_link;
    }

    public void setCheck_privilege_link(String check_privilege_link) {
        this.check_privilege_link = check_privilege_link;
    }

    /**
     * Trial day count, compared and hashed like the other integer fields.
     */
    public int getTrial_day() {
        return trial_day;
    }

    public void setTrial_day(int trial_day) {
        this.trial_day = trial_day;
    }
}
