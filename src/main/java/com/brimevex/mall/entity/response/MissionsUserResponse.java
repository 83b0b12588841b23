/*
 * Response whose Data carries a URL, popup parameters and two Notify records. convertUrlParam
 * turns a parameter map into a query string.
 */
package com.brimevex.mall.entity.response;

import com.solrato.base.utils.CollectionUtils;

import java.net.URLEncoder;
import java.util.Map;

public class MissionsUserResponse extends BaseResponse{
    public Data data;

    public class Data{
        public String url;
        @Deprecated
        public String my_hint;
        public Map<String,String> popup;
        public String popup_path;
        public Notify my_notify;
        public Notify mission_notify;
    }

    public static class Notify{
        public int on;
        public String bubble;
        public String link;

    }

    /***
     * 参数转化成String
     * @return
     */
    public static  String convertUrlParam(Map<String, String> params) {
        // Covers both a null map and an empty map. Either way the caller gets null, not
        // "__modal=1".
        if(CollectionUtils.isEmpty(params)){
            return null;
        }
        StringBuilder param = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Each pair is written with a leading '&'. Only the value is URL-encoded, using the
            // default-charset overload, and keys are appended as they are. Pairs come out in the
            // map's own iteration order.
            param.append("&").append(entry.getKey()).append("=").append(java.net.URLEncoder.encode(entry.getValue()));
        }
        // The __modal=1 pair is always appended last, after every map entry.
        param.append("&").append("__modal").append("=").append(URLEncoder.encode("1"));
        // Removes the leading '&'. For example {a:"x y"} gives "&a=x+y&__modal=1", which becomes
        // "a=x+y&__modal=1".
        return param.toString().substring(1,param.toString().length());
    }
}
