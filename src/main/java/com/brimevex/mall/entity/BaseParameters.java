/*
 * Holds a list request's parameters as strings that the caller sets through setters. mall_id has a
 * setter but no getter. ctx is a public field outside the accessor pattern.
 */
package com.brimevex.mall.entity;

import java.io.Serializable;

/**
 * Paging parameters of a list request: offset, page size, sort and the mall.
 */
public class BaseParameters implements Serializable {
    public String ctx;
    /**
     * Offset and size are strings, so callers convert numbers before setting them, and unset
     * values stay null.
     */
    private String offset;
    private String size;
    private String sort;
    private String mall_id;

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setMall_id(String mall_id) {
        this.mall_id = mall_id;
    }
}
