/*
 * Pairs a string-to-string map with an Extra that carries one tdata string, set by constructor or
 * directly.
 */
package com.brimevex.mall.business.goods.entity;

import java.util.Map;

public class ExtraEntity {
    public Map<String, String> out_source;

    public Extra extra;

    public static class Extra {

        public String tdata;

        public Extra() {

        }

        public Extra(String tdata) {
            this.tdata = tdata;
        }
    }
}
