/*
 * Carries a page's adAction call as an action name plus a data map, exposed through getters only.
 */
package com.brimevex.mall.webview.bean;

import java.util.Map;

/**
 * A page's adAction call: {action, data}.
 */
public class AdActionJsEntity {
    private String action;
    private Map<String, Object> data;

    public String getAction() {
        return action;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
