package com.brimevex.mall.business.main.helper;

import java.io.Serializable;
import java.util.List;

/** The bottom tabs' configuration (GET /v2/home/bottom_navs). */
public class TabNavHelper {

    public static class Navs implements Serializable {
        public List<Nav> items;
    }

    /** One bottom tab: its title, type (home, classify, im, cart, my) and link. */
    public static class Nav implements Serializable {
        public String title;
        public String type;
        public String link;
    }
}
