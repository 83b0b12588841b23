/*
 * Response to getBubbles, with the bubble list under data.items. Each item's extra field is a list
 * of raw, untyped maps, so its keys and value types are not checked at compile time.
 */
package com.brimevex.mall.im.response;

import com.solrato.base.response.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class BubblesResponse extends BaseResponse {

    public Data data;

    public static class Data implements Serializable {
        public ArrayList<Item> items;
    }

    public static class Item implements Serializable {
        // 1:标准气泡，2:纯文字，3:订单
        public int type;
        // 用户点击气泡，上传字段
        public String value;
        // 气泡内容
        public String title;
        //额外的数据
        public ArrayList<Map> extra;
    }
}
