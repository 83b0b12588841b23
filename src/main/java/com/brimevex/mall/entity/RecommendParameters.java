/*
 * Collects a recommendation query through setters. referer is an int, so it is 0 if never set,
 * while clue, size and offset default to null. ctx is a public field with no accessor.
 */
package com.brimevex.mall.entity;

import java.io.Serializable;

/**
 * Parameters of a recommendation request: the clue, the referring page kind and paging.
 */
public class RecommendParameters implements Serializable {
    public String ctx;
    private String clue;
    private int referer;
    private String size;
    private String offset;

    public String getClue() {
        return clue;
    }

    public void setClue(String clue) {
        this.clue = clue;
    }

    public int getReferer() {
        return referer;
    }

    public void setReferer(int referer) {
        this.referer = referer;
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
