/*
 * Provides a global click throttle based on one shared timestamp, and a helper that splits a list
 * into fixed-size groups.
 */
package com.brimevex.mall.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Function : 重复点击
 */

public class ClickThrottleUtils {
    /**
     * Shared by every caller, so a click on one control affects the throttle check for all the
     * others.
     */
    private static long lastClickTime;

    /**
     * @param timeFrame 时间间隔
     */
    public static boolean isFastClick(long timeFrame) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // The timestamp is updated only when a click is accepted. With timeFrame 500 and an
        // accepted click at 1000 ms, a click at 1300 is fast and one at 1600 is accepted. A
        // difference of 0 counts as not fast.
        if (0 < timeD && timeD < timeFrame) {
            return true;
        }
        lastClickTime = time;
        return false;
    }


    /**
     * 将list按照1，2等长度拆分成一组的形式
     */
    public static <T> List<ArrayList<T>> splitList(List<T> list, int len) {
        List<ArrayList<T>> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i += len) {
            // Example: five items with len 2 give the ranges (0,2), (2,4) and (4,5), so the result
            // is [[a,b],[c,d],[e]]. Each group is copied into its own ArrayList, so the groups do
            // not depend on the source list's subList views.
            List<T> subList = list.subList(i, list.size() - i < len ? list.size() : i + len);
            ArrayList<T> arrayList = new ArrayList<>();
            for (T next : subList) {
                arrayList.add(next);
            }
            result.add(arrayList);
        }
        return result;
    }
}
