/*
 * Serializable list of A/B test items. Each item pairs an experiment name with its parameter
 * string.
 */
package com.brimevex.mall.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * AB 测试
 */

public class ABTestEntity implements Serializable {

    public ArrayList<TestItem> items;

    public class TestItem implements Serializable {
        public String exp_name;
        public String ab_param;
    }

}
