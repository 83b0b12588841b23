package com.brimevex.mall.business.main.helper;

import java.util.Map;

/**
 * The link the server hands back on activation (MainConfigHelper.activate), with its report data.
 * An empty link means there is nothing to open.
 */
public class SuperLinkVo {
    public final String link;
    public String topic;
    public boolean report;
    public Map<String, String> extra;

    public SuperLinkVo(String link) {
        this.link = link;
    }

    public SuperLinkVo(String link, String topic, boolean report, Map<String, String> extra) {
        this.link = link;
        this.topic = topic;
        this.report = report;
        this.extra = extra;
    }
}
