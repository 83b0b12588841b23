package com.brimevex.mall.entity;

import java.io.Serializable;

/**
 * A search history or suggestion row: its title.
 */
public class SearchInfoEntity implements Serializable {
    private String title;

    public String getTitle() {
        return title;
    }
}
