package com.brimevex.mall.entity.webview;

import java.util.Map;

/**
 * A web or RN page's "do action" call: the action's name and its parameters.
 */
public class DoActionEntity {
    private String action;
    private Map<String, String> data;

    public String getAction() {
        return action;
    }

    public Map<String, String> getData() {
        return data;
    }
}
