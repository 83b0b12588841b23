/*
 * Base for URI rewriting steps: construction runs setup, and intercept returns the URI unchanged
 * when it does not apply.
 */
package com.brimevex.mall.router2;

import android.net.Uri;

public abstract class UriInterceptor {
    /**
     * 构造函数，并调用setup初始化函数
     */
    public UriInterceptor() {
        setup();
    }

    /**
     * 改写传入的Uri，不需要处理时返回原Uri
     */
    abstract Uri intercept(Uri uri);

    /**
     * 初始化操作，如开始订阅eventbus事件等
     */
    protected abstract void setup();

}
