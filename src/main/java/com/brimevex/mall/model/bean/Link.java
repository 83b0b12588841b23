/*
 * Describes a link with a topic, extra string values, integer features and a report flag; every
 * field is public.
 */
package com.brimevex.mall.model.bean;

import com.github.galnobex.libs.basic.net.base.IBaseDTO;

import java.util.Map;

public class Link implements IBaseDTO {
    public String topic;
    public String link;
    public Map<String, String> extra;
    public Map<String, Integer> features;
    public boolean report;
}
