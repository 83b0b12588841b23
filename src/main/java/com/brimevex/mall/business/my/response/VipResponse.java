/*
 * Holds the member-info answer as a chain of read-only getters: getData, then getSign_info, then
 * the sign entry's title, icon, click link and signed flag. Equality nests the same way. A
 * response compares code and data, DataBean compares its sign info, and SignInfo compares all four
 * fields. Each hashCode is built from the same fields as its equals.
 */
package com.brimevex.mall.business.my.response;

import com.solrato.base.response.BaseResponse;

import java.util.Objects;

/**
 * The member info of the user centre (v2/members/get_members_info): the sign-in entry of the header.
 * isCache marks a copy read from the disk cache; it is no part of equals.
 */
public class VipResponse extends BaseResponse {

    /**
     * getData returns this as it is, so callers must handle null.
     */
    private DataBean data;
    public boolean isCache;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private SignInfo sign_info;

        public SignInfo getSign_info() {
            return sign_info;
        }

        @Override
        public boolean equals(Object o) {
            // Unlike the getClass check in VipResponse.equals, instanceof lets a subclass instance
            // compare equal. Two DataBeans whose sign info is null are equal.
            return this == o || (o instanceof DataBean && Objects.equals(sign_info, ((DataBean) o).sign_info));
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(sign_info);
        }

        public static class SignInfo {
            private String title;
            private String icon;
            private String click_url;
            private boolean is_sign;

            public String getTitle() {
                return title;
            }

            public String getIcon() {
                return icon;
            }

            public String getClick_url() {
                return click_url;
            }

            public boolean isIs_sign() {
                return is_sign;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof SignInfo)) return false;
                SignInfo that = (SignInfo) o;
                return is_sign == that.is_sign && Objects.equals(title, that.title) && Objects.equals(icon, that.icon)
                        && Objects.equals(click_url, that.click_url);
            }

            @Override
            public int hashCode() {
                return Objects.hash(title, icon, click_url, is_sign);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Compares code and data only, and hashCode uses the same pair, so equal responses hash
        // alike.
        return code == ((VipResponse) o).code && Objects.equals(data, ((VipResponse) o).data);
    }

    @Override
    public int hashCode() {
        return Objects.hash(code, data);
    }
}
