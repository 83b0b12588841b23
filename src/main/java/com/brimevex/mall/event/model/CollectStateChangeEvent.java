/*
 * Event carrying a JavaScript literal string with the collect or follow state of items. Both
 * factory methods set type to 0.
 */
package com.brimevex.mall.event.model;

import com.github.galnobex.libs.utils.b_2;

import java.util.List;
import java.util.Map;

/**
 * 关注/收藏 变化后，更新 H5 详情的状态数据
 */
public class CollectStateChangeEvent {

    private int type = 0;
    public String jsStr;


    public CollectStateChangeEvent(int type, String jsStr) {
        this.type = type;
        this.jsStr = jsStr;
    }

    /**
     * Returns null for a null or empty list, so callers must check the result before posting it.
     * Otherwise it wraps the string that b_2.a builds from the list.
     */
    public static CollectStateChangeEvent fromList(List<Map<String, Object>> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }
        String js = b_2.a(map);
        return new CollectStateChangeEvent(0, js);
    }

    public static CollectStateChangeEvent ofCollect(String goods_id, boolean collect) {
        // Builds a one-element array literal with both values quoted: goods_id 42 and true give
        // [{goods_id:'42',collect:'true'}].
        String js = "[{goods_id:'" + goods_id + "',collect:'" + collect + "'}]";
        return new CollectStateChangeEvent(0, js);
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
