package com.brinotia.innotechchat.core;

/**
 * sessionId    含义
 * csu:uid:csid 人工客服会话。
 * u:uid1:uid2  u单聊，按字典序 uid 大的排在冒号前边；两个 uid 相同时为 u:uid。
 */
public class SessionUtil {
    public static String getSessionId(String uid, String csid) {
        return "csu:" + uid + ":" + csid;
    }

    public static String getSessionIdByUid(String uid1, String uid2) {
        // The larger uid goes first, so ("a","b") and ("b","a") both give "u:b:a"; neither uid may
        // be null.
        int result = uid1.compareTo(uid2);
        if (result == 0) return "u:" + uid1;
        if (result < 0) return "u:" + uid2 + ":" + uid1;
        return "u:" + uid1 + ":" + uid2;
    }
}
