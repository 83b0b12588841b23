/*
 * Holds one title string with value equality: two configs are equal when their titles are equal,
 * including when both are null.
 */
package com.brimevex.mall.business.my.response;

import java.util.Objects;

/** The title line of a user-centre row (MyFundData.target_element). */
public class TitleConfig {
    public String title;

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof TitleConfig && Objects.equals(title, ((TitleConfig) o).title));
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(title);
    }
}
