/*
 * Holds download thread settings: maxThreadNum (default 10) sizes the worker pool, and threadNum
 * (default 1) must not exceed it when passed to DownloadManager.init.
 */
package com.brimevex.mall.download;

public class DownloadConfig {

    private int maxThreadNum = 10;
    private int threadNum = 1;

    public int getMaxThreadNum() {
        return maxThreadNum;
    }

    public void setMaxThreadNum(int maxThreadNum) {
        this.maxThreadNum = maxThreadNum;
    }

    public int getThreadNum() {
        return threadNum;
    }

    public void setThreadNum(int threadNum) {
        this.threadNum = threadNum;
    }
}
