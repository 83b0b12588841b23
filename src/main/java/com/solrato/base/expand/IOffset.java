package com.solrato.base.expand;

import android.support.annotation.Keep;

/**
 * 接口返回要支持分页必须要实现得接口数据
 * Gson Tip：offset 字段别被屏蔽了
 */
public interface IOffset {
    /**
     * Keep stops shrinking from removing or renaming the paging accessor.
     */
    @Keep
    String getOffset();
}
