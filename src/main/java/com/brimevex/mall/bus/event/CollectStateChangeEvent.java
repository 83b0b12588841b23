/*
 * Carries collect-state records as one string plus an integer type, which both factories set to 0.
 * fromCollectList serializes a list of maps with JsonHelper, and forGoods concatenates a
 * one-record string for a single goods id.
 */
package com.brimevex.mall.bus.event;

import com.github.galnobex.libs.utils.JsonHelper;

import java.util.List;
import java.util.Map;

public class CollectStateChangeEvent {

    public static CollectStateChangeEvent fromCollectList(List<Map<String, Object>> collectList) {
        // Null or empty input yields a null event rather than an empty list.
        if (collectList == null || collectList.isEmpty()) {
            return null;
        }
        String jsStr = JsonHelper.toJson(collectList);
        return new CollectStateChangeEvent(0, jsStr);
    }

    public static CollectStateChangeEvent forGoods(String goodsId, boolean collect) {
        String jsStr = "[{goods_id:'" + goodsId + "',collect:'" + collect + "'}]";
        return new CollectStateChangeEvent(0, jsStr);
    }

    private int type = 0;
    public String jsStr;

    public CollectStateChangeEvent(int type, String jsStr) {
        this.type = type;
        this.jsStr = jsStr;
    }

    public String getJsStr() {
        return jsStr;
    }

    @Override
    public String toString() {
        return "CollectStateChangeEvent{" +
                "jsStr='" + jsStr + '\'' +
                ", type=" + type +
                '}';
    }
}
