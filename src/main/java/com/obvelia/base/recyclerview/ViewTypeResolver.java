package com.obvelia.base.recyclerview;

/**
 * 根据数据对象解析视图类型
 */
public interface ViewTypeResolver<T> {

    /**
     * 根据对象返回 ViewType
     *
     * @param object 数据对象
     * @return ViewType
     */
    int getItemViewType(T object);


}
