/*
 * Contract with two hooks, one to load data and one to load it again.
 */
package com.obvelia.base;

public interface LoadCallbacks {

    /**
     * 加载
     */
    void loadData();

    /**
     * 重新加载
     */
    void loadRetry();
}
