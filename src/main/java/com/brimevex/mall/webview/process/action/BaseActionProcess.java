/*
 * Base for processors that may hold resources; release does nothing unless overridden.
 */
package com.brimevex.mall.webview.process.action;

public abstract class BaseActionProcess implements ActionProcess {

    /**
     * 释放资源的方法。
     */
    public void release(){
    }
}
