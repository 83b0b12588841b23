/*
 * Base for list-row delegates keyed on ChatItem type codes. A delegate claims an item when its
 * type equals getChatItemType, and convert passes the item's payload, cast to T, to chatConvert.
 */
package com.brimevex.mall.business.msgcenter.delegate;

import com.brimevex.mall.business.msgcenter.model.ChatItem;
import com.brimevex.mall.utils.LogUtils2;
import com.obvelia.base.expand.report.BasePageAdapter;
import com.obvelia.base.recyclerview.ViewHolder;

/** Base Chat Delegate */

abstract public class BaseChatDelegate<T> extends BasePageAdapter<ChatItem> {

    @Override
    public boolean isForViewType(ChatItem item, int position) {
        return item.getType() == getChatItemType();
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void convert(ViewHolder holder, ChatItem chatItem, int position) {
        // Null items are skipped. The cast is unchecked, so a payload of the wrong class fails
        // inside the subclass's chatConvert; that error and any other are caught and logged,
        // leaving the row unbound.
        if (chatItem != null) {
            try {
                chatConvert(holder, (T)chatItem.getData(), position);
            } catch (Exception e) {
                LogUtils2.error("BaseCartDelegate", "", e);
            }
        }

    }

    /**
     * Adapter的数据映射--抽象方法
     * @param holder item的ViewHolder
     * @param data item的数据源
     * @param position 当前的位置
     */
    abstract void chatConvert(ViewHolder holder, T data, int position);

    /**
     * Chat,聊天类型
     * @return 返回聊天类型常量
     */
    int getChatItemType() {return -1;}
}
