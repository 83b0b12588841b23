package com.brimevex.mall.im.model;

import com.solrato.base.model.ItemModel2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable, so every field type must be serializable too; MsgItem and MessageItem.Message are.
 */
public class ConversationItem implements ItemModel2, Serializable {

    /**
     * 客服账号
     */
    public String im_id;
    /**
     * 客服头像
     */
    public String avatar;
    /**
     * 客服昵称
     */
    public String nick;
    /**
     * 拉取剩余消息的 offset，若 offset 为空或 msgs 的 size 小于 msg_count，则说明已经没有更多的消息，
     * 若 offset 不为空且 msgs 的 size 等于 msg_count，则说明可能还有更多的消息，需要继续拉，offset 为 offset 参数。
     */
    public String offset;
    public ArrayList<MsgItem> msgs;

    /**
     * Same fields as MessageItem but not an ItemModel2; it is used only inside msgs.
     */
    public static class MsgItem implements Serializable {
        public String type;
        /**
         * 现在用户的最近一次阅读保存消息时间
         * 以毫秒为单位的时间戳
         */
        public long save_time;
        /**
         * 消息的内容
         */
        public MessageItem.Message message;
        /**
         * Paired with save_time; only save_time is documented as milliseconds.
         */
        public long message_time;
    }
}
