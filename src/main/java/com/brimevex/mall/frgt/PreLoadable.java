/*
 * Marks a page that can load its data ahead of being shown, through preLoadData.
 */
package com.brimevex.mall.frgt;

/**
 * 可以进行预加载的接口
 */
public interface PreLoadable {
    void preLoadData();
}
