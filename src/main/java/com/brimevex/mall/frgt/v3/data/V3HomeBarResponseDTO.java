/*
 * Gson-mapped response holding two bar sections read from the JSON keys nav_bar and search_bar;
 * with no setters, only deserialization fills them, and an absent key leaves its field null.
 */
package com.brimevex.mall.frgt.v3.data;

import com.github.galnobex.libs.basic.net.base.IBaseDTO;
import com.google.gson.annotations.SerializedName;

public class V3HomeBarResponseDTO implements IBaseDTO {
    @SerializedName("nav_bar")
    private V3HomeNavBarDTO navBar;
    @SerializedName("search_bar")
    private V3HomeSearchBarDTO searchBar;

    public V3HomeSearchBarDTO getSearchBar() {
        return searchBar;
    }

    public V3HomeNavBarDTO getNavBar() {
        return navBar;
    }
}
