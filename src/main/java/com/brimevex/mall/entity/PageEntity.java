/*
 * Holds two strings naming a referring page and its id, each null until set and returned exactly
 * as stored.
 */
package com.brimevex.mall.entity;

public class PageEntity {
    private String ref_page_name;
    private String ref_page_id;

    public String getRef_page_name() {
        return ref_page_name;
    }

    public void setRef_page_name(String ref_page_name) {
        this.ref_page_name = ref_page_name;
    }

    public String getRef_page_id() {
        return ref_page_id;
    }

    public void setRef_page_id(String ref_page_id) {
        this.ref_page_id = ref_page_id;
    }
}
