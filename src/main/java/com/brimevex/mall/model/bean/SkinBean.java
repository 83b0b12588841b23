/*
 * Describes a skin: an ID, a start and end time, a version and a config tree. ConfigBean groups
 * SkinInfo entries by page area. TabbarBean extends SkinInfo, so the tab bar has its own images
 * and colors plus a NavBean with one SkinInfo per tab.
 */
package com.brimevex.mall.model.bean;

import java.util.List;

public class SkinBean {
    public String id;
    /**
     * Both times are int, not long.
     */
    public int start_time;
    public int end_time;
    public int version;
    public ConfigBean config;

    public static class SkinInfo {
        public String bg;
        public String bg_v2;
        public String fontColor;
        public String actFontColor;
        public String icon;
        public String act_icon;
        public String icon_2x;
        public String act_icon_2x;
        public String icon_3x;
        public String act_icon_3x;
        public String num;
    }

    public static class NavBean {
        public SkinInfo im;
        public SkinInfo task;
        public SkinInfo home;
        public SkinInfo cart;
        public SkinInfo my;
    }

    public static class TabbarBean extends SkinInfo {
        public NavBean items;
    }

    public static class ConfigBean {
        public SkinInfo top;
        public SkinInfo topnav;
        public List<SkinInfo> service;
        public TabbarBean tabbar;
        public List<SkinInfo> shortcut;
        public List<SkinInfo> mod;
    }
}
