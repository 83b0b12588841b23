/*
 * Holds five string fields, each with a getter and setter, that together make one search query.
 * Each starts null until its setter runs. Nothing here checks or converts them, so q, cat, sort,
 * size and offset pass on exactly as the caller set them.
 */
package com.brimevex.mall.entity;

import java.io.Serializable;

/**
 * Parameters of a goods search: query, category, sort and paging.
 */
public class SearchParameters implements Serializable {
    private String q;
    private String cat;
    private String sort;
    private String size;
    private String offset;

    public String getQ() {
        return q;
    }

    public void setQ(String q) {
        this.q = q;
    }

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }
}
