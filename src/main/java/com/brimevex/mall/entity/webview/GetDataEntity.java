package com.brimevex.mall.entity.webview;

import java.util.Map;

/**
 * A web or RN page's "get data" call: which data it wants and extra parameters.
 */
public class GetDataEntity {
    private String dataType;
    private Map<String, Object> extra;

    public String getDataType() {
        return dataType;
    }

    public Map<String, Object> getExtra() {
        return extra;
    }
}
