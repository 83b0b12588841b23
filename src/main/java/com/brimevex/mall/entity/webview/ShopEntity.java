package com.brimevex.mall.entity.webview;

import java.util.Map;

/**
 * A web or RN page's request to open a mall's chat: the mall's parameters in data.
 */
public class ShopEntity {
    private Map<String, String> data;

    public Map<String, String> getData() {
        return data;
    }
}
