package com.brimevex.mall.business.classify.entity;

import java.io.Serializable;
import java.util.List;

/** The classify page's left tabs (GET /v1/home/taxon). */
public class ClassifyTabEntity implements Serializable {

    public List<ClassifyTabItem> taxon_index_info;

    public static class ClassifyTabItem implements Serializable {
        public String id;
        public String name;
        /** Set by the presenter for exposure reports. */
        public String posId;
        public String resId;
    }
}
