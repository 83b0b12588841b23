/*
 * Serializable holder for an ads response: a list of ads, each with material, target, title and
 * position strings plus an Extra carrying a ratio string and a show_time int.
 */
package com.brimevex.mall.business.order.entity;

import java.io.Serializable;
import java.util.List;

public class AdsEntity implements Serializable {
    public List<AdEntity> ads_list;

    public static class AdEntity implements Serializable {
        public String material_id;
        public String material_url;
        public String tdata;
        public String target_url;
        public String title;
        public String pos_Id;
        public Extra extra;
    }

    public static class Extra implements Serializable {
        public String ratio;
        public int show_time;
    }
}
