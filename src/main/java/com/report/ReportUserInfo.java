package com.report;

/**
 * The signed-in user's id that reports carry.
 */
public class ReportUserInfo {
    private static volatile String uid;

    public static void setUid(String value) {
        uid = value;
    }

    public static String getUid() {
        return uid;
    }
}
