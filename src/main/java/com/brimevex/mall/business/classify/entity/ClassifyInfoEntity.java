package com.brimevex.mall.business.classify.entity;

import java.io.Serializable;
import java.util.List;

/** One classify tab's detail (GET /v1/home/taxon/info?id=): a banner and groups of sub-categories. */
public class ClassifyInfoEntity implements Serializable {

    public String banner_image_path;
    public String banner_link;
    public List<ClassifyItem> taxon_goods_info;

    /** A group with its title row ("more" link) and its sub-categories. */
    public static class ClassifyItem implements Serializable {
        public String name;
        public String link_name;
        public String link_img_path;
        public String link_addr;
        public List<ClassifyGoodsInfo> taxon_group;
    }

    /** A sub-category cell: its picture, name and link. */
    public static class ClassifyGoodsInfo implements Serializable {
        public String name;
        public String img_path;
        public String link;
    }
}
