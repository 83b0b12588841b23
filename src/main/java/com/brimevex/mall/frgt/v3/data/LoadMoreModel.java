/*
 * Pairs a list of items of any type with a string offset; the fields are filled by the full
 * constructor or by setters after the empty one, with no checks.
 */
package com.brimevex.mall.frgt.v3.data;

import java.util.List;

public class LoadMoreModel<T> {

    private List<T> models;

    private String offset;

    public LoadMoreModel(List<T> models, String offset) {
        this.models = models;
        this.offset = offset;
    }

    public LoadMoreModel() {
    }

    public List<T> getModels() {
        return models;
    }

    public void setModels(List<T> models) {
        this.models = models;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    @Override
    public String toString() {
        // The printed label is LoadMoreItemModelVO rather than the class name, so log searches
        // must use that text.
        return "LoadMoreItemModelVO{" +
                "models=" + models +
                ", offset='" + offset + '\'' +
                '}';
    }
}
