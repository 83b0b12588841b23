package com.brimevex.mall.business.my.response;

import java.io.Serializable;
import java.util.Map;

/**
 * The share parameters the server hands a page to share with (getShareParmasData); its data is a
 * map of parameter names to values.
 */
public class ShareParmasResponse implements Serializable {
    public Data data;

    public static class Data implements Serializable {
        public Map<String, String> params;
    }
}
