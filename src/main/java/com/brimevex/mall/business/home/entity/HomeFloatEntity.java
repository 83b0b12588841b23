/*
 * Data holder for a list of floats, each with id, pos and tpl strings, an untyped data map and a
 * ReactBean; it has no logic.
 */
package com.brimevex.mall.business.home.entity;

import com.base.reactview.ReactBean;

import java.util.List;
import java.util.Map;

public class HomeFloatEntity {
    public List<HFloat> floats;

    public static class HFloat {
        public String id;
        public String pos;
        public String tpl;
        public Map data;
        public ReactBean reactBean;
    }
}
