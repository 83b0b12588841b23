package com.obvelia.base.recyclerview;

/**
 * 通用 RecyclerView 的适配器
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

}
