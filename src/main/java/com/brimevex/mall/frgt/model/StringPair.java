/*
 * Mutable holder for two strings; the no-argument constructor leaves both null.
 */
package com.brimevex.mall.frgt.model;

public class StringPair {
    public String first;
    public String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public StringPair() {

    }
}
