/*
 * A query with its hits. Each hit is a prod string with tags, and each tag pairs an int pos with a
 * tag string.
 */
package com.brimevex.mall.entity;

import java.io.Serializable;
import java.util.List;

public class SuggestWordEntity implements Serializable {

    public String query;
    public List<Hit> hits;

    public static class Hit implements Serializable {

        public String prod;
        public List<Tag> tags;
    }

    public static class Tag implements Serializable {

        public int pos;
        public String tag;
    }
}
