package com.brimevex.mall.entity.webview;

import java.io.Serializable;
import java.util.Map;

/**
 * A web or RN page's "goto native" call: the native page to open, its parameters, and the calling page's
 * tracking info.
 */
public class GotoNativeEntity implements Serializable {
    public String page;
    public Map<String, Object> data;
    public String ref_page_name;
    public String ref_page_id;
    public String ref_key_param;
    public String ref_pos_id;
    public String ref_tdata;
}
