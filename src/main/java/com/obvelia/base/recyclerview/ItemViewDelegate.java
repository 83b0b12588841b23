package com.obvelia.base.recyclerview;

/**
 * There is one delegate per view type. Every callback receives holder.getAdapterPosition() as read
 * at call time.
 */
public interface ItemViewDelegate<T> {
    /**
     * 获取显示布局
     *
     * @return 返回对应的 layoutResId
     */
    int getLayoutId();

    /**
     * Whether this delegate draws the item at position.
     */
    boolean isForViewType(T item, int position);

    /**
     * 将数据源中的数据绑定到视图
     *
     * @param holder   预布局的视图
     * @param item     数据源
     * @param position 适配器中的位置
     */
    void convert(ViewHolder holder, T item, int position);

    /**
     * 当 {@code ViewHolder} View 被添加到父布局中调用。
     */
    void onViewAttached(ViewHolder holder, T item, int position);

    /**
     * 当 {@code ViewHolder} View 从父布局中移除时调用。
     */
    void onViewDetached(ViewHolder holder, T item, int position);

}
