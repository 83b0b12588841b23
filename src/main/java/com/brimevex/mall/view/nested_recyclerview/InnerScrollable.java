package com.brimevex.mall.view.nested_recyclerview;

/**
 * 内部滚动控件抽象接口
 */
public interface InnerScrollable {
    /**
     * 判断内部的滚动控件是否可以继续下滑
     *
     * @return 内部滚动控件是否可以继续向下滑动
     */
    boolean canScrollDown();
}
